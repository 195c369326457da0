/*
 * Turns each emitted list of category entities into channel category models for the wrapped
 * collector.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.FlowCollector

class EntertainmentCategoriesCollector(private val collector: FlowCollector<List<ChannelCategory>>) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        // Entries with blank names are dropped, so an all-blank list emits an empty list.
        collector.emit(value.filter { it.name.isNotBlank() }.map { it.toModel() })
    }
}
