/*
 * Forwards each emitted list of match entities to the wrapped collector as match models, one per
 * entity, without filtering.
 */
package com.example.data.repository

import com.example.data.local.MatchEntity
import com.example.data.model.MatchItem
import kotlinx.coroutines.flow.FlowCollector

class MatchesByDateCollector(private val collector: FlowCollector<List<MatchItem>>) : FlowCollector<List<MatchEntity>> {
    override suspend fun emit(value: List<MatchEntity>) {
        collector.emit(value.map { it.toModel() })
    }
}
