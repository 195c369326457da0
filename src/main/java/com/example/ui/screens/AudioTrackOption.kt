/*
 * Data class holding an audio track's id, label, language and two position indices.
 */
package com.example.ui.screens

data class AudioTrackOption(
    val id: String,
    val label: String,
    val language: String,
    val trackGroupIndex: Int,
    val trackIndex: Int
)
