/*
 * Shows a search field above one scrolling list of matching rows, channel results first and media
 * results after them. Each keystroke replaces query, and both produceState blocks are keyed on it,
 * so each restarts its repository collection for the new text. Row content and play handling are
 * left to ChannelRow and MediaRow, which get the same repository and onPlay callback.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.data.model.ChannelItem
import com.example.data.model.MediaItem
import com.example.data.repository.SaribRepository

// Channels and movies or series whose names hold the query.
@Composable
fun SearchScreen(repository: SaribRepository, onPlay: (ChannelItem) -> Unit) {
    var query by remember { mutableStateOf("") }
    // The state holder is not keyed, only its producer is: a new query cancels the old collection
    // but keeps the last list on screen until the new flow emits.
    val channels by produceState(emptyList<ChannelItem>(), query) {
        repository.searchChannels(query).collect { value = it }
    }
    val media by produceState(emptyList<MediaItem>(), query) {
        repository.searchMedia(query).collect { value = it }
    }
    Column {
        OutlinedTextField(
            query, { query = it },
            Modifier.fillMaxWidth().padding(16.dp, 0.dp),
            label = { Text(stringResource(R.string.search)) },
            singleLine = true
        )
        LazyColumn {
            // Both item blocks share one LazyColumn with no keys, so rows are identified by
            // position and the media rows start right after the last channel row.
            items(channels) { ChannelRow(repository, it, onPlay) }
            items(media) { MediaRow(repository, it, onPlay) }
        }
    }
}
