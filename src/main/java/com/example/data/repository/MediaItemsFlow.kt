package com.example.data.repository

import com.example.data.local.MediaEntity
import com.example.data.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that collects [MediaEntity] items from the upstream flow and emits them as
 * [MediaItem] instances.
 *
 * @param upstream The upstream flow that emits a list of [MediaEntity] instances.
 */
class MediaItemsFlow(private val upstream: Flow<List<MediaEntity>>) : Flow<List<MediaItem>> {
    /**
     * Collects the media items from the upstream flow and transforms them into [MediaItem] instances.
     *
     * @param collector The [FlowCollector] to emit the transformed items.
     */
    override suspend fun collect(collector: FlowCollector<List<MediaItem>>) {
        // Each collection starts a new upstream collection with its own wrapper, so separate
        // collectors share no state and each receives lists in its own coroutine.
        upstream.collect(MediaItemsFlowCollector(collector))
    }
}
