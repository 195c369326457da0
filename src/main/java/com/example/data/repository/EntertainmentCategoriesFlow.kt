/*
 * Presents an entity-list flow as a channel-category flow by passing every upstream emission
 * through the filtering collector.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EntertainmentCategoriesFlow(private val upstream: Flow<List<CategoryEntity>>) : Flow<List<ChannelCategory>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelCategory>>) {
        // Each collect call starts a new collection of upstream.
        upstream.collect(EntertainmentCategoriesCollector(collector))
    }
}
