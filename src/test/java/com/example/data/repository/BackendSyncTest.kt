/*
 * Runs one full backend sync of SaribRepository against a LocalServer and checks the rows it
 * leaves in an in-memory Room database. The handler routes on the path without its query, and
 * player_api.php routes further on the text after action=. remote_config names more URLs on the
 * same server, built from base when a request arrives, so base must be set before the sync starts.
 * custom_categories has no route and answers 500, which lets the test check that the other blocks
 * are still stored.
 */
package com.example.data.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.LocalServer
import com.example.data.local.SaribDatabase
import com.example.data.remote.FirebaseStreamManager
import com.example.data.remote.MatchesApiClient
import com.example.data.remote.XtreamApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendSyncTest {
    /**
     * Read inside the handler each time a request arrives, not when the server is built. It is set
     * at the start of the test, and a request before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var base: String
    /**
     * substringBefore returns the whole path when it has no '?'. ifEmpty only matters for a path
     * that begins with '?', which then routes as itself.
     */
    private val server = LocalServer { path ->
        when (path.substringBefore('?').ifEmpty { path }) {
            "/player_api.php" -> 200 to when (path.substringAfter("action=")) {
                "get_vod_categories" -> """[{"category_id":"1","category_name":"Action"}]"""
                "get_series_categories" -> """[{"category_id":"1","category_name":"Crime"}]"""
                "get_vod_streams" -> """[{"stream_id":1,"name":"A"},{"stream_id":2,"name":"B"}]"""
                else -> """[{"series_id":1,"name":"S"}]"""
            }
            "/db/remote_config.json" -> 200 to """{"moviesApiUrl":"$base/db/custom_movies.json","m3uPlaylistUrl":"$base/live.m3u","m3uMoviesUrl":"$base/movies.m3u"}"""
            "/db/custom_channels.json" -> 200 to """{"c1":{"name":"Custom","categoryId":"kids"}}"""
            "/db/custom_movies.json" -> 200 to """[{"id":"cm1","title":"Custom movie"}]"""
            "/db/m3u_sources.json" -> 200 to """{"s":{"url":"$base/extra.m3u","name":"Extra"}}"""
            "/db/custom_movie_categories.json" -> 200 to """[{"id":"classics","name":"Classics"}]"""
            "/live.m3u" -> 200 to "#EXTM3U\n#EXTINF:-1 tvg-id=\"n1\" group-title=\"News\",News\nhttp://s/n1\n"
            "/extra.m3u" -> 200 to "#EXTM3U\n#EXTINF:-1 tvg-id=\"d1\" group-title=\"Docs\",Docs\nhttp://s/d1\n"
            "/movies.m3u" -> 200 to "#EXTM3U\n#EXTINF:-1 tvg-id=\"f1\" group-title=\"Comedy\",Funny\nhttp://s/f1\n"
            "/m/matches" -> 200 to """[{"id":"x","homeTeam":"H","awayTeam":"A"}]"""
            else -> 500 to "down"
        }
    }

    @Test
    fun syncStoresEveryBlockAndSkipsAFailingOne(): Unit = runBlocking {
        // Must come first, because remote_config and m3u_sources embed base in the URLs they hand
        // back.
        base = server.url
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SaribDatabase::class.java).build()
        val dao = db.saribDao()
        // The Firebase manager reads nodes under /db and the matches client requests /m/matches,
        // matching the routes above.
        val repository = SaribRepository(dao, XtreamApiClient(base, "u", "p"), FirebaseStreamManager("$base/db"), MatchesApiClient("$base/m"))
        // The result of initializeBackendConnection is passed straight into syncBackend.
        // server.use closes the server once the sync returns, so every assertion below reads only
        // the database.
        server.use { repository.syncBackend(repository.initializeBackendConnection()) }
        // custom_categories answers 500, so only its categories are missing.
        assertEquals(setOf("vod_1", "series_1", "classics", "live_News", "live_Docs", "movies_Comedy"), dao.getAllCategories().first().map { it.id }.toSet())
        // c1 is the custom channel, and n1 and d1 are the tvg-id values of the live and extra
        // playlists. c1 is expected to be stored even though its category kids is in none of the
        // stored categories.
        assertEquals(setOf("c1", "n1", "d1"), dao.getAllChannelsList().map { it.id }.toSet())
        // cm1 comes from the moviesApiUrl node, f1 from the movies playlist, and movie_1 and
        // movie_2 from the panel's stream ids 1 and 2.
        assertEquals(setOf("cm1", "f1", "movie_1", "movie_2"), dao.getMediaListByType("MOVIE").map { it.id }.toSet())
        // The expected ranks follow the served order in each list: A is first and gets "1", B is
        // second and gets "2", and the only series gets "1". Sorting by id makes the order of
        // getTopMedia irrelevant.
        assertEquals(listOf("movie_1" to "1", "movie_2" to "2", "series_1" to "1"), dao.getTopMedia().first().map { it.id to it.topRank }.sortedBy { it.first })
        assertEquals(1, dao.getMatchesCount())
        db.close()
    }
}
