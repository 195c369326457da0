package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.data.model.ChannelItem
import com.example.data.repository.SaribRepository
import com.example.ui.theme.saribTextMuted

@Composable
fun FavoritesScreen(repository: SaribRepository, onPlay: (ChannelItem) -> Unit) {
    val favorites by remember { repository.favorites() }.collectAsState(null)
    if (favorites?.isEmpty() == true) {
        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.no_favorites_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.no_favorites_subtitle), color = saribTextMuted)
        }
    }
    LazyColumn {
        items(favorites.orEmpty()) { ItemRow(repository, it.itemId, it.itemType, it.title, it.subtitle, it.streamUrl, onPlay) }
    }
}
