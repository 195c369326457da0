package com.example.data.repository

import android.util.Log
import com.example.data.model.ChannelItem

suspend fun fetchChannelsForCategory(repository: SaribRepository, forceRefresh: Boolean, categoryId: String): List<ChannelItem> {
    try {
        if (forceRefresh) {
            val freshFirebaseChannels = repository.firebaseStreamManager.fetchCustomChannels()
            // Replace the cached channels only when the remote list has content
            if (freshFirebaseChannels.isNotEmpty()) {
                // Clearing first makes the cache match the remote list exactly, so channels
                // dropped remotely do not remain; in one transaction, no reader sees it empty.
                repository.dao.runInTransaction {
                    repository.dao.clearAllChannels()
                    repository.dao.insertChannels(freshFirebaseChannels.map { it.toEntity() })
                }
            }
        }

        // Blank, "all" and "custom" ids return the whole cached list instead of a category lookup.
        return if (categoryId.isBlank() || categoryId == "all" || categoryId == "custom") {
            repository.dao.getAllChannelsList().map { it.toModel() }
        } else {
            val categoryChannels = repository.dao.getChannelsListByCategory(categoryId)
            if (categoryChannels.isNotEmpty()) {
                categoryChannels.map { it.toModel() }
            } else {
                // Fall back to every channel when the category has none
                repository.dao.getAllChannelsList().map { it.toModel() }
            }
        }
    } catch (e: Exception) {
        Log.e("SaribRepository", "Error fetching channels for category $categoryId: ${e.message}", e)
        // Any failure, including the remote fetch, yields the cached channels instead of
        // rethrowing.
        return repository.dao.getAllChannelsList().map { it.toModel() }
    }
}
