/*
 * Adapts a flow of stored media entity lists into a flow of media item lists.
 */
package com.example.data.repository

import com.example.data.local.MediaEntity
import com.example.data.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopMediaFlow(private val upstream: Flow<List<MediaEntity>>) : Flow<List<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<List<MediaItem>>) {
        // Each collect call collects upstream again through a new wrapper.
        upstream.collect(TopMediaFlowCollector(collector))
    }
}
