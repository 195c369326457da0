package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.example.R
import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.data.model.ContentType
import com.example.data.repository.SaribRepository
import java.time.LocalDate

// Most watched channels, top movies and series, today's matches, and the entertainment categories with their channels.
@Composable
fun HomeScreen(repository: SaribRepository, onPlay: (ChannelItem) -> Unit) {
    val mostWatched by remember { repository.mostWatchedChannels() }.collectAsState(emptyList())
    val top by remember { repository.topMedia() }.collectAsState(emptyList())
    val today by remember { repository.matchesByDate(LocalDate.now().toString()) }.collectAsState(emptyList())
    val entertainment by remember { repository.entertainmentCategories() }.collectAsState(emptyList())
    var category by remember { mutableStateOf<ChannelCategory?>(null) }
    val categoryChannels by remember(category) { repository.categoryChannels(category?.id.orEmpty()) }.collectAsState(emptyList())
    LazyColumn {
        item { SectionTitle(R.string.most_watched_channels) }
        items(mostWatched) { ChannelRow(repository, it, onPlay) }
        item { SectionTitle(R.string.featured_movies) }
        items(top.filter { it.type == ContentType.MOVIE }.sortedBy { it.topRank.toIntOrNull() }) { MediaRow(repository, it, onPlay) }
        item { SectionTitle(R.string.recommended_series) }
        items(top.filter { it.type == ContentType.SERIES }.sortedBy { it.topRank.toIntOrNull() }) { MediaRow(repository, it, onPlay) }
        item { SectionTitle(R.string.todays_matches) }
        items(today) { MatchRow(repository, it, onPlay) }
        item {
            SectionTitle(R.string.entertainment)
            Chips(entertainment, category, { it.name }) { category = it }
        }
        items(categoryChannels) { ChannelRow(repository, it, onPlay) }
    }
}
