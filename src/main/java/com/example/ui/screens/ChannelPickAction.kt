/*
 * Routes a picked channel to the slot named by activePickingSlot, then closes the picker sheet and
 * confirms with a toast. Slot 0 drives the main player through playStream, while slots 1 and 2
 * store the channel and pass its URL to playInSubPlayer with the matching sub player.
 */
package com.example.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.example.data.model.ChannelItem

/**
 * Applies a channel selection from the multi-screen picker sheet to the active slot player.
 */
class ChannelPickAction(
    private val channel: ChannelItem,
    private val playStream: (String) -> Unit,
    private val playInSubPlayer: (ExoPlayer?, String) -> Unit,
    private val subPlayer1: ExoPlayer?,
    private val subPlayer2: ExoPlayer?,
    private val context: Context,
    private val slotName: String,
    private val activePickingSlot: MutableIntState,
    private val slot0Title: MutableState<String>,
    private val currentActiveUrl: MutableState<String>,
    private val slot1Channel: MutableState<ChannelItem?>,
    private val slot2Channel: MutableState<ChannelItem?>,
    private val showChannelPickerSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Any index other than 0, 1 or 2 changes no player or slot state, yet the sheet still
        // closes and the toast still shows.
        when (activePickingSlot.intValue) {
            0 -> {
                slot0Title.value = channel.name
                currentActiveUrl.value = channel.streamUrl
                playStream(channel.streamUrl)
            }
            1 -> {
                slot1Channel.value = channel
                playInSubPlayer(subPlayer1, channel.streamUrl)
            }
            2 -> {
                slot2Channel.value = channel
                playInSubPlayer(subPlayer2, channel.streamUrl)
            }
        }
        showChannelPickerSheet.value = false
        // The toast names the channel and the slotName given at construction, not the index that
        // was matched.
        Toast.makeText(context, "تم تشغيل ${channel.name} في $slotName", Toast.LENGTH_SHORT).show()
    }
}
