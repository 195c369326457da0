package com.example.ui.screens

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.example.data.model.ChannelItem
import com.example.data.repository.SaribRepository
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

// The live matches, then the matches of the chosen day: yesterday, today or tomorrow.
@Composable
fun MatchesScreen(repository: SaribRepository, onPlay: (ChannelItem) -> Unit) {
    val days = remember {
        (-1..1).map {
            val date = LocalDate.now().plusDays(it.toLong())
            MatchDateFilter(date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()), date.toString(), it)
        }
    }
    var day by remember { mutableStateOf(days[1]) }
    LaunchedEffect(day) {
        try {
            repository.refreshMatches(day.offset)
        } catch (e: Exception) {
            Log.w("MatchesScreen", "Matches of ${day.dateLabel} not fetched: ${e.message}")
        }
    }
    val live by remember { repository.liveMatches() }.collectAsState(emptyList())
    val matches by remember(day) { repository.matchesByDate(day.dateLabel) }.collectAsState(emptyList())
    Column {
        Chips(days, day, { "${it.dayName} ${it.dateLabel}" }) { day = it ?: day }
        LazyColumn {
            items(live) { MatchRow(repository, it, onPlay) }
            items(matches.filter { it !in live }) { MatchRow(repository, it, onPlay) }
        }
    }
}
