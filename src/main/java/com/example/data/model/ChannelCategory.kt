/*
 * Category as the clients return it; fields other than id and name default to empty or zero.
 */
package com.example.data.model

data class ChannelCategory(
    val id: String,
    val name: String,
    val subtitle: String = "",
    val channelCount: Int = 0,
    val iconUrl: String = "",
    val categoryType: String = "",
    val gradientColorHex: String = ""
)
