package com.example.data.repository

import com.example.data.model.ChannelCategory

internal suspend fun SaribRepository.seriesCategoriesDeferred(): List<ChannelCategory> {
    // Returns the client's list as is, with no filtering or deduplication here.
    return xtreamClient.fetchSeriesCategories()
}
