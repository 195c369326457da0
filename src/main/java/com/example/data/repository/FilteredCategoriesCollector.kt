/*
 * Drops unwanted categories from each emitted list, converts the rest to models and forwards them
 * downstream.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.FlowCollector

class FilteredCategoriesCollector(
    private val downstream: FlowCollector<List<ChannelCategory>>
) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        // Keep named categories that are not movie/VOD/series categories
        val filtered = value.filter { categoryEntity ->
            val hasName = categoryEntity.name.isNotBlank()
            // The match is exact and case-sensitive, so a type of "VOD" still passes.
            val isValidType = !listOf("movies", "vod", "series").contains(categoryEntity.categoryType)
            hasName && isValidType
        }
        // An empty list is still emitted when every category is removed.
        downstream.emit(filtered.map(CategoryEntity::toModel))
    }
}
