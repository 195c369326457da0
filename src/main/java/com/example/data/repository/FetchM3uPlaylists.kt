package com.example.data.repository

import android.util.Log
import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.util.ParsedM3uResult

/**
 * Fetches M3U playlists one after another from multiple sources:
 * - remote config source
 * - Firebase configured sources
 */
internal suspend fun SaribRepository.fetchM3uPlaylists(): ParsedM3uResult {
    // This call sits outside the per-source try, so a failure here aborts the whole fetch.
    val firebaseSources = firebaseStreamManager.fetchM3uSources()
    val combinedUrlsWithName = mutableListOf<Pair<String, String>>()
    
    // Add main link urls if configured
    if (currentRemoteConfig.m3uPlaylistUrl.isNotBlank()) {
        // Added first, so if a Firebase source repeats this URL, distinctBy keeps this entry and
        // its name.
        combinedUrlsWithName.add(currentRemoteConfig.m3uPlaylistUrl to "باقة القنوات المباشرة")
    }
    
    // Add all remote configured sources
    for (source in firebaseSources) {
        if (source.url.isNotBlank() && source.isEnabled) {
            combinedUrlsWithName.add(source.url to source.name.ifBlank { "باقة M3U سحابية" })
        }
    }
    
    val allCategories = mutableListOf<ChannelCategory>()
    val allChannels = mutableListOf<ChannelItem>()
    
    // Each URL is fetched once; a failing source is logged and skipped
    for ((url, name) in combinedUrlsWithName.distinctBy { it.first }) {
        try {
            val result = firebaseStreamManager.fetchM3uPlaylist(url, name)
            allCategories.addAll(result.categories)
            allChannels.addAll(result.channels)
        } catch (e: Exception) {
            Log.w("SaribRepository", "Error parsing M3U source $url: ${e.message}")
        }
    }
    
    // Duplicate ids keep their first occurrence, so earlier sources win over later ones.
    return ParsedM3uResult(
        categories = allCategories.distinctBy { it.id },
        channels = allChannels.distinctBy { it.id }
    )
}
