/*
 * Room row of the categories table, keyed by id; the ChannelCategory model carries the same seven
 * fields.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val name: String,
    val subtitle: String,
    val channelCount: Int,
    val iconUrl: String,
    val categoryType: String,
    val gradientColorHex: String
)
