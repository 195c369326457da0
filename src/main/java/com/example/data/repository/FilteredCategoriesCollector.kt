package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.FlowCollector

class FilteredCategoriesCollector<T>(
    private val downstream: FlowCollector<List<ChannelCategory>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime; a wrong element type fails when the filter
        // reads it.
        @Suppress("UNCHECKED_CAST")
        val categoryEntities = value as List<CategoryEntity>
        // Keep named categories that are not movie/VOD/series categories
        val filtered = categoryEntities.filter { categoryEntity ->
            val hasName = categoryEntity.name.isNotBlank()
            // Matching is exact and case-sensitive, so a type like "Movies" is kept.
            val isValidType = !listOf("movies", "vod", "series").contains(categoryEntity.categoryType)
            hasName && isValidType
        }
        // A list that filters down to nothing is still emitted, as an empty list.
        downstream.emit(filtered.map(CategoryEntity::toModel))
    }
}
