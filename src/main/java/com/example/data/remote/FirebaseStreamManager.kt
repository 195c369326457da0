/*
 * Every public call downloads on the IO dispatcher through httpGet and turns the answer into
 * models, filling each missing text field with an empty string through text. Node reads go through
 * node, so a node stored either as a keyed object or as a list works, and an absent node gives an
 * empty list. HTTP and JSON errors are not caught here and reach the caller.
 */
package com.example.data.remote

import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.data.model.ContentType
import com.example.data.model.MediaItem
import com.example.util.M3uParser
import com.example.util.ParsedM3uResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reads the app's nodes of a Firebase Realtime Database through its REST form,
 * GET <database url>/<node>.json, and downloads the M3U playlists that they name.
 */
class FirebaseStreamManager(databaseUrl: String) {
    /**
     * Trimmed so that a configured URL ending in a slash still gives db/custom_channels.json and
     * not db//custom_channels.json.
     */
    private val databaseUrl = databaseUrl.trimEnd('/')

    private suspend fun get(url: String): String = withContext(Dispatchers.IO) { httpGet(url) }

    private suspend fun node(name: String): List<JSONObject> = jsonObjects(get("$databaseUrl/$name.json"))

    suspend fun fetchRemoteConfig(): RemoteConfig {
        // An answer that is not a JSON object, such as null for a missing node, gives a
        // RemoteConfig with every URL blank.
        val config = JSONTokener(get("$databaseUrl/remote_config.json")).nextValue() as? JSONObject ?: return RemoteConfig()
        return RemoteConfig(config.text("moviesApiUrl"), config.text("m3uMoviesUrl"), config.text("m3uPlaylistUrl"))
    }

    /**
     * When absent, isEnabled defaults to true and the counts default to 0; isFavorite is left
     * false for every channel.
     */
    suspend fun fetchCustomChannels(): List<ChannelItem> = node("custom_channels").map {
        ChannelItem(
            id = it.text("id"), name = it.text("name"), categoryId = it.text("categoryId"),
            categoryName = it.text("categoryName"), logoUrl = it.text("logoUrl"), streamUrl = it.text("streamUrl"),
            backupUrl = it.text("backupUrl"), country = it.text("country"), language = it.text("language"),
            isEnabled = it.optBoolean("isEnabled", true), sortOrder = it.optInt("sortOrder"),
            viewsCount = it.optInt("viewsCount")
        )
    }

    suspend fun fetchCustomCategories(): List<ChannelCategory> = categories("custom_categories", "custom")

    suspend fun fetchCustomMovieCategories(): List<ChannelCategory> = categories("custom_movie_categories", "movies")

    /**
     * A blank or missing categoryType takes defaultType, so custom_categories rows become custom
     * and custom_movie_categories rows become movies.
     */
    private suspend fun categories(node: String, defaultType: String): List<ChannelCategory> = node(node).map {
        ChannelCategory(
            id = it.text("id"), name = it.text("name"), subtitle = it.text("subtitle"),
            channelCount = it.optInt("channelCount"), iconUrl = it.text("iconUrl"),
            categoryType = it.text("categoryType").ifBlank { defaultType }, gradientColorHex = it.text("gradientColorHex")
        )
    }

    // The movies API answers a list of movies in the same form; no URL means no movies.
    suspend fun fetchCustomMovies(url: String): List<MediaItem> {
        if (url.isBlank()) return emptyList()
        // Every item is typed MOVIE, whatever the answer says.
        return jsonObjects(get(url)).map {
            MediaItem(
                id = it.text("id"), title = it.text("title"), posterUrl = it.text("posterUrl"),
                backdropUrl = it.text("backdropUrl"), type = ContentType.MOVIE, year = it.text("year"),
                rating = it.text("rating"), genre = it.text("genre"), description = it.text("description"),
                duration = it.text("duration"), streamUrl = it.text("streamUrl")
            )
        }
    }

    /**
     * A source without isEnabled counts as enabled.
     */
    suspend fun fetchM3uSources(): List<M3uSource> = node("m3u_sources").map {
        M3uSource(it.text("url"), it.text("name"), it.optBoolean("isEnabled", true))
    }

    /**
     * Download and parse failures reach the caller, and fetchM3uPlaylists catches them per source.
     */
    suspend fun fetchM3uPlaylist(url: String, name: String): ParsedM3uResult =
        M3uParser.parse(get(url), name, "live")

    // Every playlist's groups become movie categories; one failing download fails the whole call.
    suspend fun fetchMoviesFromM3uSources(urls: List<String>): ParsedM3uResult {
        // Downloads run one after another in list order, and an empty list gives an empty result.
        val results = urls.map { M3uParser.parse(get(it), "M3U", "movies") }
        // The results are only joined, so duplicate ids across playlists are kept.
        return ParsedM3uResult(results.flatMap { it.categories }, results.flatMap { it.channels })
    }
}
