/*
 * Channel as the clients return it; missing fields default to empty, zero or false, while
 * isEnabled defaults to true.
 */
package com.example.data.model

data class ChannelItem(
    val id: String,
    val name: String,
    val categoryId: String = "",
    val categoryName: String = "",
    val logoUrl: String = "",
    val streamUrl: String = "",
    val backupUrl: String = "",
    val country: String = "",
    val language: String = "",
    val isFavorite: Boolean = false,
    val isEnabled: Boolean = true,
    val sortOrder: Int = 0,
    val viewsCount: Int = 0
)
