/*
 * Exposes a flow of match entity lists as a flow of match item lists; nothing is read until
 * collect is called.
 */
package com.example.data.repository

import com.example.data.local.MatchEntity
import com.example.data.model.MatchItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchModelsFlow(private val upstream: Flow<List<MatchEntity>>) : Flow<List<MatchItem>> {
    /**
     * Each collect call starts its own upstream collection through a new converting collector.
     */
    override suspend fun collect(collector: FlowCollector<List<MatchItem>>) =
        upstream.collect(MatchModelsCollector(collector))
}
