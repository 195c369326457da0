/*
 * Room row of the matches table, keyed by id; it mirrors MatchItem field for field, with the
 * scores as integers and matchDate and matchTime kept as text.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "matches")
data class MatchEntity(
    @PrimaryKey val id: String,
    val leagueName: String,
    val leagueIconUrl: String,
    val homeTeam: String,
    val homeLogoUrl: String,
    val awayTeam: String,
    val awayLogoUrl: String,
    val matchTime: String,
    val matchDate: String,
    val status: String,
    val homeScore: Int,
    val awayScore: Int,
    val streamUrl: String,
    val isLive: Boolean,
    val isFavorite: Boolean
)
