/*
 * Polls the VPN or proxy check every five seconds while the coroutine is active. Only when the
 * result differs from the stored flag does it apply the new state to the players, on the main
 * thread.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.example.security.AppSecurityGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.monitorVpnState(
    context: Context,
    isVpnDetectedInPlayer: MutableState<Boolean>,
    exoPlayer: ExoPlayer,
    subPlayer1: ExoPlayer?,
    subPlayer2: ExoPlayer?,
    isMultiViewMode: MutableState<Boolean>
) {
    while (isActive) {
        val vpnOn = AppSecurityGuard.isVpnOrProxyActive(context)
        // Comparing with the flag keeps players from being paused or played again on every poll.
        if (vpnOn != isVpnDetectedInPlayer.value) {
            withContext(Dispatchers.Main) {
                applyVpnPlaybackState(
                    vpnOn,
                    exoPlayer,
                    subPlayer1,
                    subPlayer2,
                    isVpnDetectedInPlayer,
                    isMultiViewMode
                )
            }
        }
        // Waits 5000 ms between checks; cancelling the scope ends the loop at this delay or at the
        // isActive check.
        delay(5000L)
    }
}
