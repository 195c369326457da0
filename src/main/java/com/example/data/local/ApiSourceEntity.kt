/*
 * Room row of the api_sources table, keyed by id, with isEnabled stored as an INTEGER column.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "api_sources")
data class ApiSourceEntity(
    @PrimaryKey val id: String,
    val name: String,
    val baseUrl: String,
    val endpoint: String,
    val apiKey: String,
    val headers: String,
    val isEnabled: Boolean,
    val status: String,
    val lastChecked: String
)
