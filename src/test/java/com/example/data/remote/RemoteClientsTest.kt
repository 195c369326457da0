/*
 * Checks how the Xtream panel client and the Firebase stream manager turn JSON answers into
 * categories, movies, series, channels and sources, using a LocalServer whose handler maps each
 * request path to a status and a body. The Xtream routes match the full path including its query,
 * so only requests with username u and password p reach them, and any request no route takes gets
 * the 401 answer at the end. Each test makes its requests inside server.use, so the server is
 * closed when the block ends, whether or not an assertion failed.
 */
package com.example.data.remote

import com.example.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

// Under Robolectric, as the app runs them: coroutines and org.json first loaded outside it break later sandboxes.
@RunWith(RobolectricTestRunner::class)
class RemoteClientsTest {
    private val server = LocalServer { path ->
        when {
            // The path arrives with its query string, and each action is matched as a prefix. The
            // client must therefore send username, password and action in exactly this order to
            // reach these routes.
            path.startsWith("/player_api.php?username=u&password=p&action=get_vod_categories") ->
                200 to """[{"category_id":"7","category_name":"Action"}]"""
            path.startsWith("/player_api.php?username=u&password=p&action=get_vod_streams") ->
                200 to """[{"stream_id":11,"name":"One","container_extension":"mkv","category_id":"7"},{"stream_id":12,"name":"Two"},{"stream_id":13,"name":"Three"}]"""
            path.startsWith("/player_api.php?username=u&password=p&action=get_series_categories") ->
                200 to """[{"category_id":"7","category_name":"Crime Series"}]"""
            // get_series is a prefix of get_series_categories, so this branch must stay below the
            // categories branch. Otherwise a category request would receive the series list.
            path.startsWith("/player_api.php?username=u&password=p&action=get_series") ->
                200 to """[{"series_id":21,"name":"Harbour","genre":"Crime","category_id":"7"}]"""
            path == "/custom_channels.json" ->
                200 to """{"-k1":{"name":"Cairo","streamUrl":"http://s/1.m3u8","sortOrder":2},"-k2":{"id":"own","name":"Nile","isEnabled":false}}"""
            // The null element is expected to be dropped, which leaves one source. Its third field
            // is expected to be true although the JSON has no such field.
            path == "/m3u_sources.json" -> 200 to """[null,{"url":"http://s/list.m3u","name":"List"}]"""
            path == "/custom_categories.json" -> 500 to "down"
            else -> 401 to """{"user_info":{"auth":0}}"""
        }
    }

    @Test
    fun xtreamActionsMapToCategoriesMoviesAndSeries(): Unit = runBlocking {
        server.use {
            // The base is given with a trailing slash, yet the expected stream URL below has a
            // single slash after the host, so the client must not double it.
            val client = XtreamApiClient(server.url + "/", "u", "p")
            val category = client.fetchVodCategories().single()
            assertEquals(listOf("vod_7", "Action", "vod"), listOf(category.id, category.name, category.categoryType))
            // Three streams are served, and limit = 2 is expected to keep the first two in served
            // order. Stream ids 11 and 12 become movie_11 and movie_12.
            val movies = client.fetchVodStreams(limit = 2)
            assertEquals(listOf("movie_11", "movie_12"), movies.map { it.id })
            // The URL is built from the base, movie, the username, the password, the stream id and
            // its container_extension: 11 with mkv gives /movie/u/p/11.mkv.
            assertEquals("${server.url}/movie/u/p/11.mkv", movies[0].streamUrl)
            // Each movie and series carries the name of its panel category, which the screens filter by.
            assertEquals(listOf("Action", "Crime Series"), listOf(movies[0].genre, client.fetchSeries(limit = 1).single().genre))
            // With password wrong, no route matches, so the server answers 401 and the client is
            // expected to throw IOException rather than return an empty list.
            assertThrows(IOException::class.java) { runBlocking { XtreamApiClient(server.url, "u", "wrong").fetchVodCategories() } }
        }
    }

    @Test
    fun databaseNodesMapToChannelsAndSources(): Unit = runBlocking {
        server.use {
            val manager = FirebaseStreamManager(server.url)
            // Sorting by id makes the check independent of the order in which the JSON object's
            // keys are read; "-k1" sorts before "own" because '-' comes before the letters.
            val channels = manager.fetchCustomChannels().sortedBy { it.id }
            assertEquals(listOf("-k1" to true, "own" to false), channels.map { it.id to it.isEnabled })
            assertEquals(listOf("Cairo", "http://s/1.m3u8", "2"), listOf(channels[0].name, channels[0].streamUrl, "${channels[0].sortOrder}"))
            assertEquals(listOf(M3uSource("http://s/list.m3u", "List", true)), manager.fetchM3uSources())
            // custom_categories.json answers 500 with a plain-text body, and the manager is
            // expected to turn that into an IOException.
            assertThrows(IOException::class.java) { runBlocking { manager.fetchCustomCategories() } }
        }
    }
}
