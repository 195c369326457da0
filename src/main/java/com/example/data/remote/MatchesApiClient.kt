/*
 * Fetches one day's matches and maps each JSON object to a MatchItem on the IO dispatcher.
 */
package com.example.data.remote

import com.example.data.model.MatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

// GET <base>/matches?date=yyyy-MM-dd; a match the API leaves undated takes the asked date.
class MatchesApiClient(baseUrl: String) {
    private val baseUrl = baseUrl.trimEnd('/')

    suspend fun fetchMatches(dayOffset: Int): List<MatchItem> = withContext(Dispatchers.IO) {
        // Today in the device's time zone plus the offset, for example 1 for tomorrow or -1 for
        // yesterday, printed as yyyy-MM-dd.
        val date = LocalDate.now().plusDays(dayOffset.toLong()).toString()
        // A missing score counts as 0 and a missing isLive as false; isFavorite is never set here.
        jsonObjects(httpGet("$baseUrl/matches?date=$date")).map {
            MatchItem(
                id = it.text("id"), leagueName = it.text("leagueName"), leagueIconUrl = it.text("leagueIconUrl"),
                homeTeam = it.text("homeTeam"), homeLogoUrl = it.text("homeLogoUrl"), awayTeam = it.text("awayTeam"),
                awayLogoUrl = it.text("awayLogoUrl"), matchTime = it.text("matchTime"),
                matchDate = it.text("matchDate").ifBlank { date }, status = it.text("status"),
                homeScore = it.optInt("homeScore"), awayScore = it.optInt("awayScore"),
                streamUrl = it.text("streamUrl"), isLive = it.optBoolean("isLive")
            )
        }
    }
}
