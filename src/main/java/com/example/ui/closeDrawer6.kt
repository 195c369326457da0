/*
 * Closes the given drawer, returning once it settles or throwing if the animation is cancelled.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

private suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
