/*
 * Data class pairing a day name and date label with an integer offset.
 */
package com.example.ui.screens

data class MatchDateFilter(
    val dayName: String,
    val dateLabel: String,
    val offset: Int
)
