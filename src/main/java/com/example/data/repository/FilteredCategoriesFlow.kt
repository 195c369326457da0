/*
 * Exposes a flow of category entity lists as a flow of filtered category models; nothing is read
 * until collect is called.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredCategoriesFlow(private val upstream: Flow<List<CategoryEntity>>) : Flow<List<ChannelCategory>> {
    /**
     * Each collect call starts its own upstream collection through a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ChannelCategory>>) =
        upstream.collect(FilteredCategoriesCollector(collector))
}
