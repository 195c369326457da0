/*
 * Adapts a flow of stored category entity lists into a flow of categories, dropping blank-named
 * entries through VodCategoriesFlowCollector.
 */
package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.model.ChannelCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VodCategoriesFlow(private val upstream: Flow<List<CategoryEntity>>) : Flow<List<ChannelCategory>> {
    override suspend fun collect(collector: FlowCollector<List<ChannelCategory>>) {
        // Nothing upstream runs until this flow is collected.
        upstream.collect(VodCategoriesFlowCollector(collector))
    }
}
