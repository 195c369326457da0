/*
 * Closes the given drawer; the private modifier limits this function to this file.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
