/*
 * Opens the drawer from a coroutine, returning once it settles in the open state.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
