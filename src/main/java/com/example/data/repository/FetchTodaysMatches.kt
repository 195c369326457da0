/*
 * Delegates to matchesClient.fetchMatches with argument 0 and returns its match list unchanged.
 */
package com.example.data.repository

import com.example.data.model.MatchItem

internal suspend fun SaribRepository.fetchTodaysMatches(): List<MatchItem> {
    return matchesClient.fetchMatches(0)
}
