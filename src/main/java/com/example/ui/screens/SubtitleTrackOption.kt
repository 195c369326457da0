/*
 * Subtitle track data class whose two indices default to -1 when not supplied.
 */
package com.example.ui.screens

data class SubtitleTrackOption(
    val id: String,
    val label: String,
    val language: String,
    val trackGroupIndex: Int = -1,
    val trackIndex: Int = -1
)
