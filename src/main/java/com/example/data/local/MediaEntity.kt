/*
 * Room row of the media_items table, keyed by id; it mirrors MediaItem except that type is the
 * text name of a ContentType, while year, rating and topRank stay text.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "media_items")
data class MediaEntity(
    @PrimaryKey val id: String,
    val title: String,
    val posterUrl: String,
    val backdropUrl: String,
    val type: String,
    val year: String,
    val rating: String,
    val genre: String,
    val description: String,
    val duration: String,
    val seasonsCount: Int,
    val episodesCount: Int,
    val streamUrl: String,
    val isTop: Boolean,
    val topRank: String,
    val isFavorite: Boolean
)
