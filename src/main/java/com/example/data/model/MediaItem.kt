/*
 * Movie or series as the clients return it; id, title and type are required, and the rest default
 * to empty, zero or false.
 */
package com.example.data.model

data class MediaItem(
    val id: String,
    val title: String,
    val posterUrl: String = "",
    val backdropUrl: String = "",
    val type: ContentType,
    val year: String = "",
    val rating: String = "",
    val genre: String = "",
    val description: String = "",
    val duration: String = "",
    val seasonsCount: Int = 0,
    val episodesCount: Int = 0,
    val streamUrl: String = "",
    val isTop: Boolean = false,
    val topRank: String = "",
    val isFavorite: Boolean = false
)
