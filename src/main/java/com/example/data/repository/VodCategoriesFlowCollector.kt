/*
 * Drops category entities with blank names, converts the rest with toModel and emits them
 * downstream.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.FlowCollector

class VodCategoriesFlowCollector(
    private val downstream: FlowCollector<List<ChannelCategory>>
) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        // A list holding News and a whitespace-only name emits only the News category.
        downstream.emit(value.filter { it.name.isNotBlank() }.map { it.toModel() })
    }
}
