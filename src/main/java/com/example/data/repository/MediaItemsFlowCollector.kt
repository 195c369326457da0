package com.example.data.repository

import com.example.data.local.MediaEntity
import com.example.data.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that collects a list of [MediaEntity] and emits a list of [MediaItem].
 *
 * @param downstream The downstream FlowCollector that receives the processed list of [MediaItem].
 */
class MediaItemsFlowCollector(private val downstream: FlowCollector<List<MediaItem>>) : FlowCollector<List<MediaEntity>> {
    /**
     * Collects a single value (list of [MediaEntity]) from the upstream, transforms it to a list of [MediaItem],
     * and emits it to the downstream.
     *
     * @param value The list of [MediaEntity] to be transformed and emitted.
     */
    override suspend fun emit(value: List<MediaEntity>) {
        // Emits one list for each upstream list, keeping order and size, and passes an empty list
        // on as an empty list. An exception from toModel ends the collection.
        downstream.emit(value.map { it.toModel() })
    }
}
