/*
 * Runs the DAO and the repository against an in-memory Room database. JUnit makes a new instance,
 * and so a new database, for each test, and close runs after each test.
 */
package com.example.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.remote.FirebaseStreamManager
import com.example.data.remote.MatchesApiClient
import com.example.data.remote.XtreamApiClient
import com.example.data.repository.SaribRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaribDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SaribDatabase::class.java).build()
    private val dao = db.saribDao()

    @After
    fun close() = db.close()

    /**
     * Every channel built here has the same category and flags; only id and name vary, and the
     * stream URL is derived from the id.
     */
    private fun channel(id: String, name: String) = ChannelEntity(id, name, "c1", "News", "", "http://s/$id", "", "", "", false, true, 0, 0)

    @Test
    fun insertReplacesRowWithSameIdAndFlowEmitsAgain() = runBlocking {
        dao.insertChannels(listOf(channel("1", "First")))
        // An unlimited buffer means send never suspends, so every emission is queued until a
        // receive takes it.
        val names = Channel<List<String>>(Channel.UNLIMITED)
        // The collector runs on IO, off the runBlocking thread. Its first item is the initial
        // query result.
        val job = launch(Dispatchers.IO) { dao.getAllChannels().collect { rows -> names.send(rows.map { it.name }) } }
        assertEquals(listOf("First"), withTimeout(5000) { names.receive() })
        // Same id, new name: the assertion expects the row to be replaced, not added, and the flow
        // to emit the new list.
        dao.insertChannel(channel("1", "Renamed"))
        assertEquals(listOf("Renamed"), withTimeout(5000) { names.receive() })
        // runBlocking waits for its child jobs, so without this cancel the endless collect would
        // keep the test from finishing.
        job.cancel()
    }

    @Test
    fun toggleFavoriteAddsThenRemoves() = runBlocking {
        // The remote clients get a local address on port 9 only because the constructor needs
        // them; the assertions check only the database.
        val repository = SaribRepository(dao, XtreamApiClient("http://127.0.0.1:9", "u", "p"), FirebaseStreamManager("http://127.0.0.1:9"), MatchesApiClient("http://127.0.0.1:9"))
        // false means the item is not yet a favorite, so this call adds it; the true call below
        // removes it. The stored image URL is expected to be empty.
        repository.toggleFavorite(false, "m1", "MOVIE", "Title", "2024", "http://s/m1.mp4")
        assertTrue(dao.isFavorite("m1").first())
        val favorite = dao.getAllFavorites().first().single()
        assertEquals(listOf("MOVIE", "Title", "2024", "", "http://s/m1.mp4"), listOf(favorite.itemType, favorite.title, favorite.subtitle, favorite.imageUrl, favorite.streamUrl))
        repository.toggleFavorite(true, "m1", "MOVIE", "Title", "2024", "http://s/m1.mp4")
        assertFalse(dao.isFavorite("m1").first())
    }

    @Test
    fun categoriesByTypesKeepsOnlyTheListedTypes() = runBlocking {
        // Three categories whose ids are id_ plus their type; toSet makes the check ignore the
        // order of the two rows returned.
        dao.insertCategories(listOf("vod", "movies", "live").map { CategoryEntity("id_$it", it, "", 0, "", it, "") })
        assertEquals(setOf("id_vod", "id_movies"), dao.getCategoriesByTypes(listOf("vod", "movies")).first().map { it.id }.toSet())
    }
}
