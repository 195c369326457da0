/*
 * Closes the given drawer; callers must run it from a coroutine, such as rememberCoroutineScope's.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
