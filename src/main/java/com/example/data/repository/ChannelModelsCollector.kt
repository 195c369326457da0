package com.example.data.repository

import com.example.data.local.ChannelEntity
import com.example.data.model.ChannelItem
import kotlinx.coroutines.flow.FlowCollector

class ChannelModelsCollector<T>(
    private val downstream: FlowCollector<List<ChannelItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked here; a wrong element type fails during mapping.
        @Suppress("UNCHECKED_CAST")
        downstream.emit((value as List<ChannelEntity>).map(ChannelEntity::toModel))
    }
}
