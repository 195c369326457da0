/*
 * Room row of the favorites table, keyed by itemId and itemType together; addedAt defaults to the
 * creation time in milliseconds.
 */
package com.example.data.local

import androidx.room.Entity

@Entity(tableName = "favorites", primaryKeys = ["itemId", "itemType"])
data class FavoriteEntity(
    val itemId: String,
    val itemType: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val streamUrl: String,
    val addedAt: Long = System.currentTimeMillis()
)
