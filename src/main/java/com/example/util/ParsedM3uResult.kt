/*
 * Holds the categories and channels returned by one M3U parse.
 */
package com.example.util

import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem

data class ParsedM3uResult(
    val categories: List<ChannelCategory>,
    val channels: List<ChannelItem>
)
