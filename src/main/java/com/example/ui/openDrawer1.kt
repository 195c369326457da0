/*
 * Opens the given Material 3 drawer, suspending until its open animation finishes.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
