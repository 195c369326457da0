/*
 * Moves data between remote sources, a local DAO and the app's model types. Paired extension
 * functions convert each stored entity to its model and back. The repository's sync loads the
 * remote config, fetches every block in parallel and writes each result through the DAO. Screens
 * then read Flow views over DAO queries, so new rows reach them through those queries rather than
 * through the sync's return value. Favorites, match refreshes and searches go to the DAO directly.
 */
package com.example.data.repository

import android.util.Log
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

// Top level mapping functions for CategoryEntity
fun CategoryEntity.toModel(): ChannelCategory = ChannelCategory(
    id = id, name = name, subtitle = subtitle, channelCount = channelCount, iconUrl = iconUrl, categoryType = categoryType, gradientColorHex = gradientColorHex
)
/**
 * Inverse of the mapping above, copied field by field, so a field added to the entity or the model
 * must be added to both functions.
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
 * Stores the enum by name so that ContentType.valueOf in toModel can read it back; a stored type
 * string that is not an exact constant name makes toModel throw IllegalArgumentException.
 */
fun MediaItem.toEntity(): MediaEntity = MediaEntity(
    id = id, title = title, posterUrl = posterUrl, backdropUrl = backdropUrl, type = type.name, year = year, rating = rating, genre = genre, description = description, duration = duration, seasonsCount = seasonsCount, episodesCount = episodesCount, streamUrl = streamUrl, isTop = isTop, topRank = topRank, isFavorite = isFavorite
)

/**
 * The DAO and client fields are internal rather than private so the Fetch…Deferred block classes,
 * which receive this repository, can reach them and currentRemoteConfig.
 */
class SaribRepository(
    internal val dao: SaribDao,
    internal val xtreamClient: XtreamApiClient,
    internal val firebaseStreamManager: FirebaseStreamManager,
    internal val matchesClient: MatchesApiClient
) {
    // Read by the sync's blocks; loaded from the backend before they run.
    internal var currentRemoteConfig = RemoteConfig()

    // Loads the VOD categories from the Xtream backend.
    suspend fun initializeBackendConnection() = withContext(Dispatchers.IO) {
        // withContext returns the block's value, so the caller receives whatever
        // fetchVodCategories returns, computed off the main thread.
        xtreamClient.fetchVodCategories()
    }

    /**
     * One backend sync after a connection: the remote config first, since the blocks read it, then
     * every block at once. Each result is stored through the DAO; a failing block is logged and
     * leaves its rows as they were. Top movies and series are ranked in the order they come.
     */
    suspend fun syncBackend(vodCategories: List<ChannelCategory>) = withContext(Dispatchers.IO) {
        // A supervisorScope keeps one failed child from cancelling its siblings; together with
        // store catching failures, the other blocks still complete and are saved.
        supervisorScope {
            // store suspends here until the config arrives, so every block below is launched only
            // after currentRemoteConfig is set; if the fetch fails, the previous value stays in
            // place.
            store(async { firebaseStreamManager.fetchRemoteConfig() }) { currentRemoteConfig = it }
            val categoryBlocks = listOf(
                async(block = FetchCustomCategoriesDeferred(this@SaribRepository)),
                async(block = FetchCustomMovieCategoriesDeferred(this@SaribRepository)),
                async { fetchSeriesCategories() }
            )
            val customChannels = async(block = FetchCustomChannelsDeferred(this@SaribRepository))
            val customMovies = async(block = FetchCustomMoviesDeferred(this@SaribRepository))
            val m3uResult = async { fetchM3uPlaylists() }
            val m3uMovies = async { fetchM3uMovies() }
            val matches = async { fetchTodaysMatches() }
            val topMedia = listOf(async { fetchTopMovies() }, async { fetchTopSeries() })

            // The categories passed in are written while the launched blocks are still running,
            // before any block is awaited.
            dao.insertCategories(vodCategories.map { it.toEntity() })
            // Blocks are awaited in list order and saved one at a time, so DAO writes never
            // overlap even though the fetches run in parallel.
            for (block in categoryBlocks) store(block) { list -> dao.insertCategories(list.map { it.toEntity() }) }
            store(customChannels) { list -> dao.insertChannels(list.map { it.toEntity() }) }
            store(customMovies) { list -> dao.insertMediaItems(list.map { it.toEntity() }) }
            // The playlist's categories are inserted before its channels, and both happen in one
            // save, so a DAO failure on the channels still leaves the categories written.
            store(m3uResult) { result ->
                dao.insertCategories(result.categories.map { it.toEntity() })
                dao.insertChannels(result.channels.map { it.toEntity() })
            }
            store(m3uMovies) { result ->
                dao.insertCategories(result.categories.map { it.toEntity() })
                // Each playlist entry becomes a MOVIE: its name becomes the title, its logo the
                // poster and its category name the genre, while the other MediaItem fields keep
                // the constructor's values.
                dao.insertMediaItems(result.channels.map {
                    MediaItem(id = it.id, title = it.name, posterUrl = it.logoUrl, type = ContentType.MOVIE, genre = it.categoryName, streamUrl = it.streamUrl).toEntity()
                })
            }
            store(matches) { list -> dao.insertMatches(list.map { it.toEntity() }) }
            // Ranks start at 1 and follow list position: the first item gets topRank "1" and the
            // third gets "3". Movies and series are ranked separately, so each list has its own
            // "1".
            for (block in topMedia) store(block) { list ->
                dao.insertMediaItems(list.mapIndexed { rank, item -> item.copy(isTop = true, topRank = "${rank + 1}").toEntity() })
            }
        }
    }

    // await rethrows the block's own exception, so a failed fetch and a failed DAO write inside
    // save are both caught below.
    private suspend fun <T> store(block: Deferred<T>, save: suspend (T) -> Unit) {
        try {
            save(block.await())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the sync still stops it; the generic
            // catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Only the message is logged and nothing is returned, so the caller of syncBackend
            // cannot tell which steps failed.
            Log.w("SaribRepository", "Backend sync step failed: ${e.message}")
        }
    }

    // The screens' lists, each a Flow class over one DAO query.
    fun channelCategories(): Flow<List<ChannelCategory>> = FilteredCategoriesFlow(dao.getAllCategories())
    // The type list goes to the DAO query unchanged; the mapping and any filtering happen inside
    // the Flow class.
    fun vodCategories(types: List<String>): Flow<List<ChannelCategory>> = VodCategoriesFlow(dao.getCategoriesByTypes(types))
    fun entertainmentCategories(): Flow<List<ChannelCategory>> = EntertainmentCategoriesFlow(dao.getCategoriesByType("entertainment"))
    fun allChannels(): Flow<List<ChannelItem>> = ChannelItemsFlow(dao.getAllChannels())
    fun mostWatchedChannels(): Flow<List<ChannelItem>> = ChannelModelsFlow(dao.getMostWatchedChannels())
    fun categoryChannels(categoryId: String): Flow<List<ChannelItem>> = CategoryChannelsFlow(dao.getChannelsByCategory(categoryId))
    fun liveMatches(): Flow<List<MatchItem>> = MatchModelsFlow(dao.getLiveMatches())
    fun matchesByDate(date: String): Flow<List<MatchItem>> = MatchesByDateFlow(dao.getMatchesByDate(date))
    fun mediaItems(type: ContentType): Flow<List<MediaItem>> = MediaItemsFlow(dao.getMediaByType(type.name))
    fun topMedia(): Flow<List<MediaItem>> = TopMediaFlow(dao.getTopMedia())
    // Favorites are returned as DAO entities, without conversion to a model type.
    fun favorites(): Flow<List<FavoriteEntity>> = dao.getAllFavorites()
    fun isFavorite(itemId: String): Flow<Boolean> = dao.isFavorite(itemId)

    // The sync stores today's matches only; the matches screen fetches the day it shows.
    suspend fun refreshMatches(dayOffset: Int) = withContext(Dispatchers.IO) {
        // Unlike the sync, this has no catch, so a fetch or insert failure reaches the caller.
        dao.insertMatches(matchesClient.fetchMatches(dayOffset).map { it.toEntity() })
    }

    // Removes the item if it is already a favorite, otherwise stores it without an image url.
    suspend fun toggleFavorite(isFav: Boolean, itemId: String, type: String, title: String, subtitle: String, streamUrl: String) {
        withContext(Dispatchers.IO) {
            // The branch rests on the caller's flag, not on a fresh DAO read.
            if (isFav) {
                dao.removeFavorite(itemId)
            } else {
                // FavoriteEntity is built positionally, so this argument order must match its
                // constructor's parameter order.
                dao.addFavorite(FavoriteEntity(itemId, type, title, subtitle, "", streamUrl))
            }
        }
    }

    // Export search results from the repository
    suspend fun searchChannels(query: String): Flow<List<ChannelItem>> =
        dao.searchChannels("%$query%").map { list -> list.map { it.toModel() } }
    // Both searches wrap the query in %, so a LIKE pattern matches it anywhere in the text: "news"
    // becomes "%news%". A % or _ typed in the query also acts as a wildcard.
    suspend fun searchMedia(query: String): Flow<List<MediaItem>> =
        dao.searchMedia("%$query%").map { list -> list.map { it.toModel() } }
}
