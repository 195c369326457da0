/*
 * Each public call makes one or more GET requests to the panel on the IO dispatcher and maps the
 * JSON list to categories or MediaItems. The movie and series calls first fetch their categories
 * to name each item's genre, so each of them makes two requests.
 */
package com.example.data.remote

import com.example.data.model.ChannelCategory
import com.example.data.model.ContentType
import com.example.data.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Client of an Xtream-style panel: player_api.php with the user name, the password and an action.
 * Category ids carry their kind ("vod_", "series_"), since both kinds share one table.
 */
class XtreamApiClient(
    baseUrl: String,
    private val username: String,
    private val password: String
) {
    private val baseUrl = baseUrl.trimEnd('/')

    private suspend fun request(action: String): List<JSONObject> = withContext(Dispatchers.IO) {
        // Encoding lets credentials that contain & or spaces pass in the query; the action is a
        // fixed word and goes in as is.
        val user = URLEncoder.encode(username, "UTF-8")
        val pass = URLEncoder.encode(password, "UTF-8")
        jsonObjects(httpGet("$baseUrl/player_api.php?username=$user&password=$pass&action=$action"))
    }

    private suspend fun categories(action: String, type: String): List<ChannelCategory> =
        request(action).map {
            // For example, category_id 7 of type vod becomes vod_7, the key the stream calls use
            // to look up names.
            ChannelCategory(id = "${type}_${it.text("category_id")}", name = it.text("category_name"), categoryType = type)
        }

    suspend fun fetchVodCategories(): List<ChannelCategory> = categories("get_vod_categories", "vod")

    suspend fun fetchSeriesCategories(): List<ChannelCategory> = categories("get_series_categories", "series")

    suspend fun fetchVodStreams(limit: Int): List<MediaItem> {
        // A movie or series takes its category's name as its genre, which the screens filter by.
        val categoryNames = fetchVodCategories().associate { it.id to it.name }
        // The whole list is downloaded and parsed before take keeps the first limit entries.
        return request("get_vod_streams").take(limit).map {
            // Used both in the id, movie_<stream_id>, and as the file name of the stream URL; for
            // example, stream 12 with extension mkv ends in /12.mkv, and a blank extension becomes
            // mp4.
            val streamId = it.text("stream_id")
            MediaItem(
                id = "movie_$streamId", title = it.text("name"), posterUrl = it.text("stream_icon"),
                type = ContentType.MOVIE, rating = it.text("rating"), genre = categoryNames["vod_${it.text("category_id")}"].orEmpty(),
                streamUrl = "$baseUrl/movie/$username/$password/$streamId.${it.text("container_extension").ifBlank { "mp4" }}"
            )
        }
    }

    suspend fun fetchSeries(limit: Int): List<MediaItem> {
        val categoryNames = fetchSeriesCategories().associate { it.id to it.name }
        // Series get no streamUrl. A category missing from the lookup falls back to the item's own
        // genre field, where movies get an empty genre, and year keeps the first four characters
        // of releaseDate.
        return request("get_series").take(limit).map {
            MediaItem(
                id = "series_${it.text("series_id")}", title = it.text("name"), posterUrl = it.text("cover"),
                backdropUrl = it.optJSONArray("backdrop_path")?.optString(0).orEmpty(), type = ContentType.SERIES,
                year = it.text("releaseDate").take(4), rating = it.text("rating"),
                genre = categoryNames["series_${it.text("category_id")}"] ?: it.text("genre"), description = it.text("plot")
            )
        }
    }
}
