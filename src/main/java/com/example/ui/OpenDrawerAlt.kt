/*
 * Suspends the caller until the given drawer finishes opening, via DrawerState.open.
 */
package com.example.ui

import androidx.compose.material3.DrawerState

internal suspend fun openDrawerAlt(drawerState: DrawerState) {
    drawerState.open()
}
