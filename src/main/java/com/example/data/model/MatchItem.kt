/*
 * Match as the matches client returns it; only id is required, and the other fields default to
 * empty, zero or false.
 */
package com.example.data.model

data class MatchItem(
    val id: String,
    val leagueName: String = "",
    val leagueIconUrl: String = "",
    val homeTeam: String = "",
    val homeLogoUrl: String = "",
    val awayTeam: String = "",
    val awayLogoUrl: String = "",
    val matchTime: String = "",
    val matchDate: String = "",
    val status: String = "",
    val homeScore: Int = 0,
    val awayScore: Int = 0,
    val streamUrl: String = "",
    val isLive: Boolean = false,
    val isFavorite: Boolean = false
)
