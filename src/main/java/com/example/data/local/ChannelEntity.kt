/*
 * Room row of the channels table, keyed by id; it mirrors ChannelItem field for field, and its two
 * booleans are stored as INTEGER columns.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey val id: String,
    val name: String,
    val categoryId: String,
    val categoryName: String,
    val logoUrl: String,
    val streamUrl: String,
    val backupUrl: String,
    val country: String,
    val language: String,
    val isFavorite: Boolean,
    val isEnabled: Boolean,
    val sortOrder: Int,
    val viewsCount: Int
)
