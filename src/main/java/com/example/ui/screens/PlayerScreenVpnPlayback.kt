/*
 * Pauses every player while a VPN is on. Otherwise it resumes the main player, and the sub players
 * only in multi-view mode.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal fun applyVpnPlaybackState(
    vpnOn: Boolean,
    exoPlayer: ExoPlayer,
    subPlayer1: ExoPlayer?,
    subPlayer2: ExoPlayer?,
    isVpnDetectedInPlayer: MutableState<Boolean>,
    isMultiViewMode: MutableState<Boolean>
) {
    isVpnDetectedInPlayer.value = vpnOn
    if (vpnOn) {
        exoPlayer.pause()
        subPlayer1?.pause()
        subPlayer2?.pause()
    } else {
        exoPlayer.play()
        // Outside multi-view, the sub players stay paused even after the VPN goes off.
        if (isMultiViewMode.value) {
            subPlayer1?.play()
            subPlayer2?.play()
        }
    }
}
