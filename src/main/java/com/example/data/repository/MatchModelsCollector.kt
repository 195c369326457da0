/*
 * Converts each list of match entities it receives into match items and passes that list on to the
 * wrapped collector.
 */
package com.example.data.repository

import com.example.data.local.MatchEntity
import com.example.data.model.MatchItem
import kotlinx.coroutines.flow.FlowCollector

class MatchModelsCollector(
    private val downstream: FlowCollector<List<MatchItem>>
) : FlowCollector<List<MatchEntity>> {
    override suspend fun emit(value: List<MatchEntity>) {
        // Order and size are kept: one upstream list becomes exactly one downstream list.
        downstream.emit(value.map(MatchEntity::toModel))
    }
}
