/*
 * Exposes a flow of match entities as a flow of match models, converting every emission through
 * the mapping collector.
 */
package com.example.data.repository

import com.example.data.local.MatchEntity
import com.example.data.model.MatchItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchesByDateFlow(private val upstream: Flow<List<MatchEntity>>) : Flow<List<MatchItem>> {
    override suspend fun collect(collector: FlowCollector<List<MatchItem>>) {
        // Suspends until upstream completes.
        upstream.collect(MatchesByDateCollector(collector))
    }
}
