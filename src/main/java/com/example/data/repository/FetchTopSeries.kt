/*
 * Requests series from xtreamClient with limit set to 10 and returns the list unchanged.
 */
package com.example.data.repository

import com.example.data.model.MediaItem

internal suspend fun SaribRepository.fetchTopSeries(): List<MediaItem> {
    return xtreamClient.fetchSeries(limit = 10)
}
