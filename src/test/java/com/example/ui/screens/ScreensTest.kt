/*
 * Drives each screen composable under Robolectric on a 400 by 2000 dp window, with seed rows that
 * init writes at construction, before any rule runs. The rules run by their order values, so the
 * watcher registers ComponentActivity with the package manager before createComposeRule starts its
 * activity. Screens load from database flows and from the server, so the tests poll the semantics
 * tree with waitFor and waitGone instead of asserting at once. The player tests give PlayerScreen
 * three fresh ExoPlayers. They check playback through player state and through the request headers
 * that LocalServer keeps by path.
 */
package com.example.ui.screens

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.LocalServer
import com.example.R
import com.example.data.local.SaribDatabase
import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem
import com.example.data.model.ContentType
import com.example.data.model.MatchItem
import com.example.data.model.MediaItem
import com.example.data.remote.FirebaseStreamManager
import com.example.data.remote.MatchesApiClient
import com.example.data.remote.XtreamApiClient
import com.example.data.repository.SaribRepository
import com.example.data.repository.toEntity
import kotlinx.coroutines.runBlocking
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

// Each screen with the real repository over an in-memory database, and a local server as its backend.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ScreensTest {
    // The host activity of createComposeRule comes from a library manifest, which the build does not merge.
    @get:Rule(order = 0)
    val hostActivity = object : TestWatcher() {
        // Runs before each test body. Since this rule has order 0, it wraps the compose rule and
        // runs ahead of it.
        override fun starting(description: Description) {
            // addActivityIfNotPresent leaves an existing entry alone, so a second registration for
            // the same component adds nothing.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    /**
     * A new test instance, and so a new rule, database and server, is created for each test.
     */
    @get:Rule(order = 1)
    val rule = createComposeRule()
    /**
     * Declared after hostActivity but read there only when starting runs, which is after
     * construction has finished.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * ISO dates such as yyyy-MM-dd. today dates the seeded match, and tomorrow is both the query
     * the server answers and the date chip the matches test clicks.
     */
    private val today = LocalDate.now().toString()
    private val tomorrow = LocalDate.now().plusDays(1).toString()
    private val server = LocalServer { path ->
        when {
            // A refresh gets this single channel. The channels test expects it to take the place
            // of the seeded channels.
            path == "/db/custom_channels.json" -> 200 to """[{"id":"fresh","name":"Fresh News","categoryId":"news"}]"""
            // Only an exact date=tomorrow query gets this match. Any other date falls to the final
            // branch and gets an empty list.
            path == "/m/matches?date=$tomorrow" -> 200 to """[{"id":"t1","homeTeam":"Sand Town","awayTeam":"Red Port"}]"""
            path.endsWith(".wav") -> 200 to LocalServer.wav
            // One 10-second segment named relative to the playlist. A player that resolves it
            // against the playlist URL requests /nile0.ts, which the final branch answers with
            // 200.
            path == "/nile.m3u8" -> 200 to "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nnile0.ts\n#EXT-X-ENDLIST\n"
            else -> 200 to "[]"
        }
    }
    private val db = Room.inMemoryDatabaseBuilder(context, SaribDatabase::class.java).build()
    private val dao = db.saribDao()
    private val repository = SaribRepository(dao, XtreamApiClient(server.url, "u", "p"), FirebaseStreamManager("${server.url}/db"), MatchesApiClient("${server.url}/m"))

    /**
     * Seeds three categories, two channels, three media items and one match. n1's stream URL
     * points off the server, while k1's .wav URL is served locally. m1 and s1 are marked top and
     * m2 is not.
     */
    init {
        runBlocking {
            dao.insertCategories(listOf(
                ChannelCategory("news", "News", categoryType = "live"), ChannelCategory("kids", "Kids", categoryType = "entertainment"),
                ChannelCategory("classics", "Classics", categoryType = "movies")
            ).map { it.toEntity() })
            dao.insertChannels(listOf(
                ChannelItem("n1", "Nile News", categoryId = "news", viewsCount = 5, streamUrl = "http://s/n1"),
                ChannelItem("k1", "Kids Time", categoryId = "kids", viewsCount = 1, streamUrl = "${server.url}/k1.wav")
            ).map { it.toEntity() })
            dao.insertMediaItems(listOf(
                MediaItem("m1", "Old Harbour", type = ContentType.MOVIE, year = "1998", genre = "Classics", isTop = true, topRank = "1"),
                MediaItem("m2", "Desert Run", type = ContentType.MOVIE),
                MediaItem("s1", "Night Shift", type = ContentType.SERIES, isTop = true, topRank = "1")
            ).map { it.toEntity() })
            dao.insertMatches(listOf(MatchItem("x1", homeTeam = "River City", awayTeam = "North Gate", matchDate = today)).map { it.toEntity() })
        }
    }

    // The database stays open: the composition, still collecting from it, outlives @After.
    @After
    fun close() = server.close()

    /**
     * waitUntil throws after 10 seconds if no node matches. fetchSemanticsNodes is used because it
     * returns an empty list rather than failing when nothing matches yet.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }

    @Test
    fun homeShowsEachSectionAndAnEntertainmentCategorysChannels() {
        // Night Shift appears only once the top series has loaded, so after this wait the other
        // seeded sections are asserted directly.
        rule.setContent { HomeScreen(repository) { } }
        waitFor(hasText("Night Shift"))
        // The seeded match sets no score, so it is expected to read 0 - 0.
        for (text in listOf("Nile News", "Old Harbour", "River City 0 - 0 North Gate")) rule.onNodeWithText(text).assertExists()
        // m2 is the one movie not marked top, so its absence checks that the movie section lists
        // only top media.
        rule.onNodeWithText("Desert Run").assertDoesNotExist()
        waitFor(hasText("Kids"))
        rule.onNodeWithText("Kids").performClick()
        waitFor(hasText("Kids Time"))
    }

    @Test
    fun channelsOfTheChosenCategoryAndARefreshFromTheBackend() {
        rule.setContent { ChannelsScreen(repository) { } }
        // Both channels are expected to show before any category is chosen.
        waitFor(hasText("Kids Time"))
        waitFor(hasText("News"))
        rule.onNodeWithText("News").performClick()
        // Choosing News should drop Kids Time, the kids channel, and keep Nile News.
        waitGone(hasText("Kids Time"))
        rule.onNodeWithText("Nile News").assertExists()
        // The refresh pulls custom_channels from the server, and Nile News is expected to be gone
        // afterwards.
        rule.onNodeWithContentDescription("Refresh").performClick()
        waitFor(hasText("Fresh News"))
        rule.onNodeWithText("Nile News").assertDoesNotExist()
    }

    @Test
    fun moviesOfTheChosenCategory() {
        rule.setContent { MediaScreen(repository, ContentType.MOVIE) { } }
        // The series s1 is expected to stay off the movie screen.
        waitFor(hasText("Desert Run"))
        rule.onNodeWithText("Night Shift").assertDoesNotExist()
        waitFor(hasText("Classics"))
        // m1's genre is Classics, the name of the seeded movies category, while m2 has no genre,
        // so choosing Classics should leave only m1.
        rule.onNodeWithText("Classics").performClick()
        waitGone(hasText("Desert Run"))
        rule.onNodeWithText("Old Harbour").assertExists()
    }

    @Test
    fun matchesOfTheChosenDayAreFetchedAndShown() {
        rule.setContent { MatchesScreen(repository) { } }
        waitFor(hasText("River City", substring = true))
        // Matched by substring because the date is expected to be only part of the chip's text.
        // Choosing it requests /m/matches?date=tomorrow.
        rule.onNodeWithText(tomorrow, substring = true).performClick()
        waitFor(hasText("Sand Town", substring = true))
        rule.onNodeWithText("River City", substring = true).assertDoesNotExist()
    }

    @Test
    fun favoritesListTheToggledItemsOrSayThereAreNone() {
        val none = context.getString(R.string.no_favorites_title)
        rule.setContent { FavoritesScreen(repository) { } }
        waitFor(hasText(none))
        // The favorite is added through the repository rather than the screen. The screen is
        // expected to pick it up from the database.
        runBlocking { repository.toggleFavorite(false, "n1", "CHANNEL", "Nile News", "News", "http://s/n1") }
        waitFor(hasContentDescription("Remove from favorites: Nile News"))
        rule.onNodeWithText(none).assertDoesNotExist()
        // The remove button is found by a content description that carries the item's name.
        rule.onNodeWithContentDescription("Remove from favorites: Nile News").performClick()
        waitFor(hasText(none))
    }

    @Test
    fun searchFindsChannelsAndMedia() {
        rule.setContent { SearchScreen(repository) { } }
        // The field is found by its search text. "Ni" is part of Nile News and Night Shift but not
        // of Kids Time or Old Harbour.
        rule.onNodeWithText(context.getString(R.string.search)).performTextInput("Ni")
        waitGone(hasText("Kids Time"))
        waitFor(hasText("Night Shift"))
        rule.onNodeWithText("Nile News").assertExists()
        rule.onNodeWithText("Old Harbour").assertDoesNotExist()
    }

    /**
     * Each call builds three new players: main and two sub-players, in that order.
     */
    private fun players() = List(3) { ExoPlayer.Builder(context).build() }

    /**
     * runOnIdle evaluates the condition on the UI thread once Compose is idle, so player state is
     * read there. The 15-second limit is longer than waitFor's.
     */
    private fun waitForPlayer(condition: () -> Boolean) = rule.waitUntil(15_000) { rule.runOnIdle(condition) }

    @Test
    fun channelPlaysWithTheHeadersOfItsStreamUrl() {
        val (main, sub1, sub2) = players()
        // Headers follow the first '|' as name=value pairs joined by '&'. Only /live.wav is
        // expected to be requested.
        val channel = ChannelItem("c", "Cairo", streamUrl = "${server.url}/live.wav|User-Agent=SaribPlayer&Referer=http://r/")
        var played = false
        main.addListener(object : Player.Listener {
            // Latches: once the player has played, a later pause does not reset played.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                played = played || isPlaying
            }
        })
        rule.setContent { PlayerScreen(repository, channel, { }, main, sub1, sub2) }
        waitForPlayer { played }
        // getValue throws if /live.wav was never requested.
        val headers = server.requestHeaders.getValue("/live.wav")
        assertEquals(listOf("SaribPlayer", "http://r/"), listOf(headers.getFirst("User-Agent"), headers.getFirst("Referer")))
    }

    @Test
    fun hlsChannelLoadsTheSegmentsOfItsPlaylist() {
        val (main, sub1, sub2) = players()
        rule.setContent { PlayerScreen(repository, ChannelItem("h", "Nile HLS", streamUrl = "${server.url}/nile.m3u8"), { }, main, sub1, sub2) }
        // The segment request can only arrive after the playlist has been fetched and parsed.
        waitForPlayer { server.requestHeaders.containsKey("/nile0.ts") }
    }

    @Test
    fun vpnPausesThePlayersAndItsEndResumesThem() {
        val (main, sub1, sub2) = players()
        rule.setContent { PlayerScreen(repository, ChannelItem("c", "Cairo", streamUrl = "${server.url}/live.wav"), { }, main, sub1, sub2) }
        waitForPlayer { main.playWhenReady }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // Giving the active network VPN capabilities is expected to clear playWhenReady on the
        // main player.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        waitForPlayer { !main.playWhenReady }
        // Fresh capabilities with no transport replace the VPN ones, and playback is expected to
        // resume.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        waitForPlayer { main.playWhenReady }
    }

    @Test
    fun channelPickedForSlotOnePlaysInTheFirstSubPlayer() {
        val (main, sub1, sub2) = players()
        rule.setContent { PlayerScreen(repository, ChannelItem("c", "Cairo", streamUrl = "${server.url}/live.wav"), { }, main, sub1, sub2) }
        rule.onNodeWithText(context.getString(R.string.view_mode)).performClick()
        // Choosing Screen 2 and then a channel is expected to load that channel into sub1 and
        // leave main on its stream.
        rule.onNodeWithText("Screen 2").performClick()
        waitFor(hasText("Kids Time"))
        rule.onNodeWithText("Kids Time").performClick()
        waitForPlayer { sub1.currentMediaItem?.localConfiguration?.uri.toString() == "${server.url}/k1.wav" }
        assertEquals("${server.url}/live.wav", main.currentMediaItem?.localConfiguration?.uri.toString())
    }

    @Test
    fun qualityOptionsComeTallestFirst() {
        // Widths are 16:9 in integer math: 480 gives 853, 720 gives 1280 and 1080 gives 1920. 1080
        // appears twice.
        val formats = listOf(480, 1080, 720, 1080).map { Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(it * 16 / 9).setHeight(it).build() }
        // The group is adaptive and every track is handled, and none is selected, since a new
        // BooleanArray holds only false.
        val video = Tracks.Group(TrackGroup(*formats.toTypedArray()), true, IntArray(4) { C.FORMAT_HANDLED }, BooleanArray(4))
        // Expected labels are Auto first, then heights from tallest down, with the duplicate 1080
        // listed once.
        assertEquals(listOf("Auto", "1080p", "720p", "480p"), qualityOptions(Tracks(listOf(video))).map { it.label })
    }
}
