/*
 * Converts each received entity list with toModel and passes the result downstream.
 */
package com.example.data.repository

import com.example.data.local.MediaEntity
import com.example.data.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

class TopMediaFlowCollector(
    private val downstream: FlowCollector<List<MediaItem>>
) : FlowCollector<List<MediaEntity>> {
    override suspend fun emit(value: List<MediaEntity>) {
        // The order is kept, and an empty list is still forwarded as an empty list.
        downstream.emit(value.map { it.toModel() })
    }
}
