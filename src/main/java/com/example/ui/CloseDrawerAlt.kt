/*
 * Closes the given Material 3 drawer, suspending until it settles closed; visible module-wide.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawerAlt(drawerState: DrawerState) {
    drawerState.close()
}
