package com.example.data.repository

import com.example.data.model.ChannelCategory
import kotlinx.coroutines.CoroutineScope

// Async block used during backend sync to load the custom categories.
internal class FetchCustomCategoriesDeferred(
    private val repository: SaribRepository
) : suspend (CoroutineScope) -> List<ChannelCategory> {
    /**
     * Failures from the fetch are not caught here, so they surface to whoever awaits this block.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ChannelCategory> {
        return repository.firebaseStreamManager.fetchCustomCategories()
    }
}
