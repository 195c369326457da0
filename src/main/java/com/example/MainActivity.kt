/*
 * Starts the app: onCreate reads the connection settings from an asset, builds the Room database
 * and the three network clients, hands them to one SaribRepository and runs the security audit
 * once, and SaribApp then decides what to show. SaribApp moves through three states held in
 * connected: null while connecting, false after a failure and true once the backend answers. A
 * retry bumps attempt to run the connection again. CenteredColumn lays out the waiting, error and
 * blocked messages.
 */
package com.example

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.room.Room
import com.example.data.local.SaribDatabase
import com.example.data.remote.FirebaseStreamManager
import com.example.data.remote.MatchesApiClient
import com.example.data.remote.XtreamApiClient
import com.example.data.repository.SaribRepository
import com.example.ui.MainScreen
import com.example.ui.theme.SaribTheme
import com.example.util.SecurityChecker
import com.example.util.SecurityStatus
import java.util.Properties

// The start: builds the database, the clients of assets/settings.properties and the repository.
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The asset must exist and hold all six keys read below; each value goes to a non-null
        // String parameter, so a missing key stops onCreate with an exception.
        val settings = Properties().apply { assets.open("settings.properties").use { load(it) } }
        // A new database object is built on each creation of the activity; only its DAO is kept
        // and passed to the repository.
        val dao = Room.databaseBuilder(applicationContext, SaribDatabase::class.java, "sarib.db").build().saribDao()
        val repository = SaribRepository(
            dao,
            XtreamApiClient(settings.getProperty("xtream.url"), settings.getProperty("xtream.username"), settings.getProperty("xtream.password")),
            FirebaseStreamManager(settings.getProperty("firebase.url")),
            MatchesApiClient(settings.getProperty("matches.url"))
        )
        // The audit runs once per onCreate, and its result is not checked again until the activity
        // is created anew.
        val security = SecurityChecker.performSecurityAudit(this)
        setContent { SaribTheme { SaribApp(repository, security) } }
    }
}

/**
 * A VPN or proxy blocks the app before anything loads. Otherwise the backend connection runs,
 * with a retry after a failure, and once it stands the main screen shows while one sync fills
 * the database.
 */
@Composable
fun SaribApp(repository: SaribRepository, security: SecurityStatus) {
    var attempt by remember { mutableIntStateOf(0) }
    var connected by remember { mutableStateOf<Boolean?>(null) }
    if (!security.isSecure) {
        return CenteredColumn { Text("A VPN or proxy is active. Turn it off and open the app again.") }
    }
    // Keyed on attempt, the effect runs on first composition and again each time the retry button
    // raises the counter.
    LaunchedEffect(attempt) {
        // Reset first so that a retry shows the connecting text instead of the old failure.
        connected = null
        val vodCategories = try {
            repository.initializeBackendConnection()
        } catch (e: Exception) {
            Log.w("MainActivity", "Backend connection failed: ${e.message}")
            connected = false
            // Leaving here skips syncBackend, so nothing is synced until a retry succeeds.
            return@LaunchedEffect
        }
        // Set before the sync so that the main screen appears while the database is still being
        // filled.
        connected = true
        repository.syncBackend(vodCategories)
    }
    when (connected) {
        null -> CenteredColumn { Text(stringResource(R.string.connecting_to_server)) }
        false -> CenteredColumn {
            Text(stringResource(R.string.connection_failed))
            Button(onClick = { attempt++ }) { Text(stringResource(R.string.retry)) }
        }
        true -> MainScreen(repository)
    }
}

@Composable
private fun CenteredColumn(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { content() }
    }
}
