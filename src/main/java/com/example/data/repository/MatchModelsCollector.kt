package com.example.data.repository

import com.example.data.local.MatchEntity
import com.example.data.model.MatchItem
import kotlinx.coroutines.flow.FlowCollector

class MatchModelsCollector<T>(
    private val downstream: FlowCollector<List<MatchItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked here; a wrong element type fails during mapping.
        @Suppress("UNCHECKED_CAST")
        downstream.emit((value as List<MatchEntity>).map(MatchEntity::toModel))
    }
}
