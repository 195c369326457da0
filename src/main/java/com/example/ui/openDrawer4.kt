/*
 * Opens the given drawer; an interrupted animation cancels this call with a CancellationException.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
