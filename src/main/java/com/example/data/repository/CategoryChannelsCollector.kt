/*
 * Converts each list of channel entities it receives into channel items and passes that list on to
 * the wrapped collector.
 */
package com.example.data.repository

import com.example.data.local.ChannelEntity
import com.example.data.model.ChannelItem
import kotlinx.coroutines.flow.FlowCollector

class CategoryChannelsCollector(
    private val downstream: FlowCollector<List<ChannelItem>>
) : FlowCollector<List<ChannelEntity>> {
    override suspend fun emit(value: List<ChannelEntity>) {
        // Order and size are kept: one upstream list becomes exactly one downstream list.
        downstream.emit(value.map(ChannelEntity::toModel))
    }
}
