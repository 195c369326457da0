/*
 * Defines two shared colors and wraps content in a dark Material 3 scheme built from them; any
 * role not set here keeps the darkColorScheme default.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Also used directly as a tint by the player icons, so changing it changes both.
 */
val saribCyanAccent = Color(0xFF22D3EE)
val saribTextMuted = Color(0xFF9CA3AF)

@Composable
fun SaribTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = saribCyanAccent,
            onPrimary = Color(0xFF00151A),
            background = Color(0xFF0B1220),
            surface = Color(0xFF111A2E),
            onSurfaceVariant = saribTextMuted
        ),
        content = content
    )
}
