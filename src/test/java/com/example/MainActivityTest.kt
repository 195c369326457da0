package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// The activity as it starts, against a server on the port of assets/settings.properties.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Only paths containing get_vod_categories get 200 with an empty JSON array. Every other path
     * gets 404 with the body null.
     */
    private fun backend() = LocalServer(8765) { path ->
        if ("get_vod_categories" in path) 200 to "[]" else 404 to "null"
    }

    /**
     * Waits up to 10 seconds for at least one matching node and throws on timeout, which fails the
     * test.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun vpnBlocksTheAppBeforeAnythingLoads() {
        // The active network is marked as a VPN transport before launch, so the activity sees it
        // from its first check.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("A VPN or proxy is active", substring = true).assertIsDisplayed()
            // The connecting text must not exist at all, not merely be hidden.
            rule.onNodeWithText(context.getString(R.string.connecting_to_server)).assertDoesNotExist()
        }
    }

    @Test
    fun failedConnectionOffersARetryThatConnects() {
        // No server is running at launch, so the first connection fails. The server opens only
        // before the retry tap, so only the retry can reach it.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(hasText(context.getString(R.string.connection_failed)))
            backend().use {
                rule.onNodeWithText(context.getString(R.string.retry)).performClick()
                waitFor(hasContentDescription("Menu"))
            }
        }
    }

    @Test
    fun drawerOpensAndAnItemClosesIt() {
        backend().use {
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor(hasContentDescription("Menu"))
                // assertIsNotDisplayed needs the node to exist, so the movies entry is composed
                // but not visible while the drawer is closed.
                rule.onNodeWithText(context.getString(R.string.movies)).assertIsNotDisplayed()
                rule.onNodeWithContentDescription("Menu").performClick()
                rule.onNodeWithText(context.getString(R.string.movies)).assertIsDisplayed().performClick()
                rule.onNodeWithText(context.getString(R.string.channels)).assertIsNotDisplayed()
                // After the tap the drawer is closed again, so channels is hidden, while the first
                // movies node in tree order stays displayed.
                rule.onAllNodesWithText(context.getString(R.string.movies))[0].assertIsDisplayed()
            }
        }
    }
}
