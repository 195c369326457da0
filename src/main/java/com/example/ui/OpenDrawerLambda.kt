/*
 * Private suspend helper that opens the drawer; visible only within this file.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
