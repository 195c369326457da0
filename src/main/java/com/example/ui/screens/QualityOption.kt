/*
 * Data class pairing display labels with a maximum height and a maximum bitrate.
 */
package com.example.ui.screens

data class QualityOption(
    val label: String,
    val resolutionLabel: String,
    val maxHeight: Int,
    val maxBitrate: Int
)
