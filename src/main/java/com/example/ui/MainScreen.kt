/*
 * Shows the app's sections behind a modal drawer and swaps in the player when a channel is chosen.
 * Two remembered states drive it: section picks which screen fills the body, and playing, once set
 * by the onPlay callback that any screen may call, replaces everything with PlayerScreen until its
 * back action clears it. The drawer opens and closes in a coroutine scope tied to the composition.
 */
package com.example.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.R
import com.example.data.model.ChannelItem
import com.example.data.model.ContentType
import com.example.data.repository.SaribRepository
import com.example.ui.screens.ChannelsScreen
import com.example.ui.screens.FavoritesScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.MatchesScreen
import com.example.ui.screens.MediaScreen
import com.example.ui.screens.PlayerScreen
import com.example.ui.screens.SearchScreen
import kotlinx.coroutines.launch

/**
 * Declaration order is the drawer's order, and each label is the string shown both in the drawer
 * and as the title.
 */
enum class Section(@StringRes val label: Int) {
    HOME(R.string.home),
    CHANNELS(R.string.channels),
    MOVIES(R.string.movies),
    SERIES(R.string.series),
    MATCHES(R.string.matches),
    FAVORITES(R.string.favorites),
    SEARCH(R.string.search)
}

// The main screen: a navigation drawer whose items choose the section shown; a played row opens the player.
@Composable
fun MainScreen(repository: SaribRepository) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Starts at HOME each time MainScreen enters composition; it is not saved across activity
    // recreation.
    var section by remember { mutableStateOf(Section.HOME) }
    var playing by remember { mutableStateOf<ChannelItem?>(null) }
    // Returning here drops the drawer from composition while the player is shown; section was
    // remembered first, so going back lands on the same section.
    playing?.let { return PlayerScreen(repository, it, onBack = { playing = null }) }
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                for (item in Section.entries) {
                    NavigationDrawerItem(
                        label = { Text(stringResource(item.label)) },
                        selected = item == section,
                        onClick = {
                            section = item
                            scope.launch { closeDrawerAlt(drawerState) }
                        }
                    )
                }
            }
        }
    ) {
        Surface(Modifier.fillMaxSize()) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { scope.launch { openDrawerAlt(drawerState) } }) {
                        Icon(Icons.Default.Menu, contentDescription = "Menu")
                    }
                    Text(stringResource(section.label), style = MaterialTheme.typography.titleLarge)
                }
                // One callback is shared by every screen; setting playing recomposes MainScreen
                // into the player.
                val onPlay: (ChannelItem) -> Unit = { playing = it }
                when (section) {
                    Section.HOME -> HomeScreen(repository, onPlay)
                    Section.CHANNELS -> ChannelsScreen(repository, onPlay)
                    // Movies and series share MediaScreen and differ only by the ContentType
                    // passed in.
                    Section.MOVIES -> MediaScreen(repository, ContentType.MOVIE, onPlay)
                    Section.SERIES -> MediaScreen(repository, ContentType.SERIES, onPlay)
                    Section.MATCHES -> MatchesScreen(repository, onPlay)
                    Section.FAVORITES -> FavoritesScreen(repository, onPlay)
                    Section.SEARCH -> SearchScreen(repository, onPlay)
                }
            }
        }
    }
}
