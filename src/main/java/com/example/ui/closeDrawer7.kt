/*
 * Closes the given drawer; file-private, so only code in this file can call it.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
