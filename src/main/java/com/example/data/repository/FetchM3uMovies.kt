package com.example.data.repository

import com.example.util.ParsedM3uResult

/**
 * Fetches movies from the M3U movies playlist configured in the current remote config.
 */
internal suspend fun SaribRepository.fetchM3uMovies(): ParsedM3uResult {
    val allUrls = mutableListOf<String>()

    // Only the remote config link is used, and only when it is set
    if (currentRemoteConfig.m3uMoviesUrl.isNotBlank()) {
        allUrls.add(currentRemoteConfig.m3uMoviesUrl)
    }

    // With a blank config URL the list stays empty and is still passed on.
    return firebaseStreamManager.fetchMoviesFromM3uSources(allUrls)
}
