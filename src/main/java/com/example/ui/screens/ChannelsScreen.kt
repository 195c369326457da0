package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.data.repository.SaribRepository
import com.example.data.repository.fetchChannelsForCategory
import kotlinx.coroutines.launch

// Category chips and the chosen category's channels (all channels while none is chosen); refresh reloads them from the backend.
@Composable
fun ChannelsScreen(repository: SaribRepository, onPlay: (ChannelItem) -> Unit) {
    val scope = rememberCoroutineScope()
    val categories by remember { repository.channelCategories() }.collectAsState(emptyList())
    var category by remember { mutableStateOf<ChannelCategory?>(null) }
    var channels by remember { mutableStateOf(emptyList<ChannelItem>()) }
    LaunchedEffect(category) { channels = fetchChannelsForCategory(repository, false, category?.id.orEmpty()) }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { Chips(categories, category, { it.name }) { category = it } }
            IconButton(onClick = { scope.launch { channels = fetchChannelsForCategory(repository, true, category?.id.orEmpty()) } }) {
                Icon(Icons.Default.Refresh, contentDescription = "Refresh")
            }
        }
        LazyColumn { items(channels) { ChannelRow(repository, it, onPlay) } }
    }
}
