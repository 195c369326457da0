package com.example.data.repository

import com.example.data.model.ChannelCategory
import kotlinx.coroutines.CoroutineScope

// Async block used during backend sync to load the custom movie categories.
internal class FetchCustomMovieCategoriesDeferred(
    private val repository: SaribRepository
) : suspend (CoroutineScope) -> List<ChannelCategory> {
    /**
     * Exceptions from the movie category fetch are not caught. They reach the caller awaiting the
     * result.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ChannelCategory> {
        return repository.firebaseStreamManager.fetchCustomMovieCategories()
    }
}
