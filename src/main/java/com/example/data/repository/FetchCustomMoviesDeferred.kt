package com.example.data.repository

import com.example.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope

// Async block used during backend sync to load the custom movies from the configured API URL.
internal class FetchCustomMoviesDeferred(
    private val repository: SaribRepository
) : suspend (CoroutineScope) -> List<MediaItem> {
    /**
     * The movies URL is read from the current remote config when this block runs, not when the
     * object is built.
     */
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> {
        return repository.firebaseStreamManager.fetchCustomMovies(repository.currentRemoteConfig.moviesApiUrl)
    }
}
