package com.example.data.repository

import com.example.data.local.ChannelEntity
import com.example.data.model.ChannelItem
import kotlinx.coroutines.flow.FlowCollector

class CategoryChannelsCollector<T>(
    private val downstream: FlowCollector<List<ChannelItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An empty upstream list is emitted as an empty list rather than skipped.
        @Suppress("UNCHECKED_CAST")
        downstream.emit(
            (value as List<ChannelEntity>).map(ChannelEntity::toModel)
        )
    }
}
