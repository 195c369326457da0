package com.example.data.repository

import com.example.data.model.ChannelItem
import kotlinx.coroutines.CoroutineScope

// Async block used during backend sync to load the custom channels.
internal class FetchCustomChannelsDeferred(
    private val repository: SaribRepository
) : suspend (CoroutineScope) -> List<ChannelItem> {
    /**
     * There is no error handling here. A failed channel fetch propagates to the awaiting caller.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ChannelItem> {
        return repository.firebaseStreamManager.fetchCustomChannels()
    }
}
