/*
 * Exposes a flow of channel entity lists as a flow of channel item lists; nothing is read until
 * collect is called.
 */
package com.example.data.repository

import com.example.data.local.ChannelEntity
import com.example.data.model.ChannelItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryChannelsFlow(private val upstream: Flow<List<ChannelEntity>>) : Flow<List<ChannelItem>> {
    /**
     * Each collect call starts its own upstream collection through a new converting collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ChannelItem>>) =
        upstream.collect(CategoryChannelsCollector(collector))
}
