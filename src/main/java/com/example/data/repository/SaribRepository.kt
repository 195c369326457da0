package com.example.data.repository

import com.example.data.local.CategoryEntity
import com.example.data.local.ChannelEntity
import com.example.data.local.FavoriteEntity
import com.example.data.local.MatchEntity
import com.example.data.local.MediaEntity
import com.example.data.local.SaribDao
import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.data.model.ContentType
import com.example.data.model.MatchItem
import com.example.data.model.MediaItem
import com.example.data.remote.FirebaseStreamManager
import com.example.data.remote.MatchesApiClient
import com.example.data.remote.RemoteConfig
import com.example.data.remote.XtreamApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

// Top level mapping functions for CategoryEntity
fun CategoryEntity.toModel(): ChannelCategory = ChannelCategory(
    id = id, name = name, subtitle = subtitle, channelCount = channelCount, iconUrl = iconUrl, categoryType = categoryType, gradientColorHex = gradientColorHex
)
/**
 * Each field is copied one by one, so a new field must be added to both directions or it is lost
 * on a round trip.
 */
fun ChannelCategory.toEntity(): CategoryEntity = CategoryEntity(
    id = id, name = name, subtitle = subtitle, channelCount = channelCount, iconUrl = iconUrl, categoryType = categoryType, gradientColorHex = gradientColorHex
)

// Top level mapping functions for ChannelEntity
fun ChannelEntity.toModel(): ChannelItem = ChannelItem(
    id = id, name = name, categoryId = categoryId, categoryName = categoryName, logoUrl = logoUrl, streamUrl = streamUrl, backupUrl = backupUrl, country = country, language = language, isFavorite = isFavorite, isEnabled = isEnabled, sortOrder = sortOrder, viewsCount = viewsCount
)
fun ChannelItem.toEntity(): ChannelEntity = ChannelEntity(
    id = id, name = name, categoryId = categoryId, categoryName = categoryName, logoUrl = logoUrl, streamUrl = streamUrl, backupUrl = backupUrl, country = country, language = language, isFavorite = isFavorite, isEnabled = isEnabled, sortOrder = sortOrder, viewsCount = viewsCount
)

// Top level mapping functions for MatchEntity
fun MatchEntity.toModel(): MatchItem = MatchItem(
    id = id, leagueName = leagueName, leagueIconUrl = leagueIconUrl, homeTeam = homeTeam, homeLogoUrl = homeLogoUrl, awayTeam = awayTeam, awayLogoUrl = awayLogoUrl, matchTime = matchTime, matchDate = matchDate, status = status, homeScore = homeScore, awayScore = awayScore, streamUrl = streamUrl, isLive = isLive, isFavorite = isFavorite
)
fun MatchItem.toEntity(): MatchEntity = MatchEntity(
    id = id, leagueName = leagueName, leagueIconUrl = leagueIconUrl, homeTeam = homeTeam, homeLogoUrl = homeLogoUrl, awayTeam = awayTeam, awayLogoUrl = awayLogoUrl, matchTime = matchTime, matchDate = matchDate, status = status, homeScore = homeScore, awayScore = awayScore, streamUrl = streamUrl, isLive = isLive, isFavorite = isFavorite
)

// Top level mapping functions for MediaEntity
fun MediaEntity.toModel(): MediaItem = MediaItem(
    id = id, title = title, posterUrl = posterUrl, backdropUrl = backdropUrl, type = ContentType.valueOf(type), year = year, rating = rating, genre = genre, description = description, duration = duration, seasonsCount = seasonsCount, episodesCount = episodesCount, streamUrl = streamUrl, isTop = isTop, topRank = topRank, isFavorite = isFavorite
)
/**
 * ContentType.valueOf throws IllegalArgumentException for any stored name that matches no
 * constant, so renaming an enum constant breaks reading rows saved as type.name.
 */
fun MediaItem.toEntity(): MediaEntity = MediaEntity(
    id = id, title = title, posterUrl = posterUrl, backdropUrl = backdropUrl, type = type.name, year = year, rating = rating, genre = genre, description = description, duration = duration, seasonsCount = seasonsCount, episodesCount = episodesCount, streamUrl = streamUrl, isTop = isTop, topRank = topRank, isFavorite = isFavorite
)

/**
 * Writes and the backend fetch run on Dispatchers.IO; search returns a Flow that maps rows to
 * models on each emission.
 */
class SaribRepository(
    internal val dao: SaribDao,
    internal val xtreamClient: XtreamApiClient,
    internal val firebaseStreamManager: FirebaseStreamManager,
    internal val matchesClient: MatchesApiClient
) {
    // Read by the sync's blocks; loaded from the backend before they run.
    internal var currentRemoteConfig = RemoteConfig()

    // Loads the VOD categories from the Xtream backend in a child coroutine.
    suspend fun initializeBackendConnection() = withContext(Dispatchers.IO) {
        // Any exception from the fetch is rethrown here to the caller; nothing is caught.
        val syncResult = coroutineScope {
            val vodCategoriesDeferred = async { xtreamClient.fetchVodCategories() }
            vodCategoriesDeferred.await()
        }
        // This value is what initializeBackendConnection returns.
        syncResult
    }

    // Removes the item if it is already a favorite, otherwise stores it without an image url.
    suspend fun toggleFavorite(isFav: Boolean, itemId: String, type: String, title: String, subtitle: String, streamUrl: String) {
        withContext(Dispatchers.IO) {
            // The caller's flag decides the action; the table is not re-read first.
            if (isFav) {
                dao.removeFavorite(itemId)
            } else {
                // The arguments are positional, so their order must follow the FavoriteEntity
                // constructor or the strings land in the wrong columns.
                dao.addFavorite(FavoriteEntity(itemId, type, title, subtitle, "", streamUrl))
            }
        }
    }

    // Export search results from the repository
    suspend fun searchChannels(query: String): Flow<List<ChannelItem>> =
        dao.searchChannels("%$query%").map { list -> list.map { it.toModel() } }
    // Wrapping the query in % makes it match anywhere in the text, and an empty query becomes
    // "%%", which matches every row.
    suspend fun searchMedia(query: String): Flow<List<MediaItem>> =
        dao.searchMedia("%$query%").map { list -> list.map { it.toModel() } }
}
