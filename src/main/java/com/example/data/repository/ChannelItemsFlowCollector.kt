package com.example.data.repository

import com.example.data.local.ChannelEntity
import com.example.data.model.ChannelItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that transforms a list of [ChannelEntity] into a list of [ChannelItem] and
 * emits it to its downstream.
 *
 * @param downstream The downstream collector that receives the transformed list of [ChannelItem].
 */
class ChannelItemsFlowCollector(private val downstream: FlowCollector<List<ChannelItem>>) : FlowCollector<List<ChannelEntity>> {
    /**
     * Collects the upstream values, transforms them, and emits them to the downstream.
     *
     * @param value The list of [ChannelEntity] to be transformed and emitted.
     */
    override suspend fun emit(value: List<ChannelEntity>) {
        // The whole list is converted before emitting, so downstream never sees a partial list. An
        // empty upstream list still produces an empty emission.
        downstream.emit(value.map { it.toModel() })
    }
}
