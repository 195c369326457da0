package com.example.data.repository

import com.example.data.local.ChannelEntity
import com.example.data.model.ChannelItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that emits a list of [ChannelItem] objects.
 *
 * This class is responsible for collecting [ChannelEntity] items from the upstream flow
 * and transforming them into [ChannelItem] objects.
 *
 * @param upstream The upstream flow that emits a list of [ChannelEntity] objects.
 */
class ChannelItemsFlow(private val upstream: Flow<List<ChannelEntity>>) : Flow<List<ChannelItem>> {
    /**
     * Collects the upstream flow and transforms the emitted values.
     *
     * @param collector The [FlowCollector] to emit the transformed values to.
     */
    override suspend fun collect(collector: FlowCollector<List<ChannelItem>>) {
        // Nothing is buffered. Upstream suspends until downstream has handled each list, and
        // cancellation or failure downstream stops the upstream collection through this same call.
        upstream.collect(ChannelItemsFlowCollector(collector))
    }
}
