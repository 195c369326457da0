package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.data.model.ContentType
import com.example.data.repository.SaribRepository

// Movies or series: the categories of their kind, and the items of the type; a chosen category keeps the items of that genre.
@Composable
fun MediaScreen(repository: SaribRepository, type: ContentType, onPlay: (ChannelItem) -> Unit) {
    val categoryTypes = if (type == ContentType.MOVIE) listOf("vod", "movies") else listOf("series")
    val categories by remember(type) { repository.vodCategories(categoryTypes) }.collectAsState(emptyList())
    val items by remember(type) { repository.mediaItems(type) }.collectAsState(emptyList())
    var category by remember(type) { mutableStateOf<ChannelCategory?>(null) }
    Column {
        Chips(categories, category, { it.name }) { category = it }
        LazyColumn {
            items(items.filter { category == null || it.genre == category?.name }) { MediaRow(repository, it, onPlay) }
        }
    }
}
