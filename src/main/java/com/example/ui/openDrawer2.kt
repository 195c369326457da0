/*
 * Opens the given drawer; private makes this function visible only inside this file.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
