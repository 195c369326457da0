/*
 * Returns the series categories straight from xtreamClient, adding no filtering or caching.
 */
package com.example.data.repository

import com.example.data.model.ChannelCategory

internal suspend fun SaribRepository.fetchSeriesCategories(): List<ChannelCategory> {
    return xtreamClient.fetchSeriesCategories()
}
