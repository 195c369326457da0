/*
 * Suspends while animating the passed drawer to closed; usable only inside this file.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
