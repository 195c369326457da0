package com.example.ui.screens

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.example.R
import com.example.data.model.ChannelItem
import com.example.data.repository.SaribRepository
import com.example.util.StreamConfigParser

// Plays a stream URL with the headers, user agent, mime type and DRM of its options.
fun ExoPlayer.playUrl(context: Context, url: String) {
    val config = StreamConfigParser.parse(url)
    val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setDefaultRequestProperties(config.headers)
    config.userAgent?.let { http.setUserAgent(it) }
    val item = MediaItem.Builder().setUri(config.cleanUrl).setMimeType(config.mimeType)
    when (config.drmScheme) {
        "widevine" -> item.setDrmConfiguration(
            MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(config.widevineLicenseUrl).setLicenseRequestHeaders(config.headers).build()
        )
        "clearkey" -> item.setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build())
    }
    val sources = DefaultMediaSourceFactory(context).setDataSourceFactory(http)
    config.clearKeyJson?.let { keys ->
        sources.setDrmSessionManagerProvider {
            DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(LocalMediaDrmCallback(keys.toByteArray()))
        }
    }
    setMediaSource(sources.createMediaSource(item.build()))
    prepare()
    play()
}

private val SLOT_NAMES = listOf("Main screen", "Screen 2", "Screen 3")

// The aspect ratio button's modes, in turn.
private val RESIZE_MODES = listOf(AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM)

@Composable
private fun rememberPlayer(volume: Float): ExoPlayer {
    val context = LocalContext.current
    return remember { ExoPlayer.Builder(context).build().also { it.volume = volume } }
}

/**
 * The player of a channel: its controls, track choices and dialogs, and a multi-view with two muted
 * sub-players. Playback pauses while a VPN is on; the players are released when the screen leaves.
 */
@Composable
fun PlayerScreen(
    repository: SaribRepository,
    channel: ChannelItem,
    onBack: () -> Unit,
    exoPlayer: ExoPlayer = rememberPlayer(1f),
    subPlayer1: ExoPlayer = rememberPlayer(0f),
    subPlayer2: ExoPlayer = rememberPlayer(0f)
) {
    val context = LocalContext.current
    val slot0Title = remember { mutableStateOf(channel.name) }
    val currentActiveUrl = remember { mutableStateOf(channel.streamUrl) }
    val slot1Channel = remember { mutableStateOf<ChannelItem?>(null) }
    val slot2Channel = remember { mutableStateOf<ChannelItem?>(null) }
    val activePickingSlot = remember { mutableIntStateOf(0) }
    val showChannelPickerSheet = remember { mutableStateOf(false) }
    val isMultiViewMode = remember { mutableStateOf(false) }
    val isVpnDetectedInPlayer = remember { mutableStateOf(false) }
    var dialog by remember { mutableStateOf("") }
    var locked by remember { mutableStateOf(false) }
    var resizeMode by remember { mutableIntStateOf(AspectRatioFrameLayout.RESIZE_MODE_FIT) }
    var error by remember { mutableStateOf<String?>(null) }
    var tracks by remember { mutableStateOf(Tracks.EMPTY) }
    val playStream: (String) -> Unit = { url ->
        error = null
        exoPlayer.playUrl(context, url)
    }

    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlayerError(e: PlaybackException) {
                error = e.errorCodeName
            }

            override fun onTracksChanged(changed: Tracks) {
                tracks = changed
            }
        }
        exoPlayer.addListener(listener)
        playStream(channel.streamUrl)
        onDispose { listOf(exoPlayer, subPlayer1, subPlayer2).forEach { it.release() } }
    }
    LaunchedEffect(Unit) { monitorVpnState(context, isVpnDetectedInPlayer, exoPlayer, subPlayer1, subPlayer2, isMultiViewMode) }
    BackHandler(onBack = onBack)

    // A sub-slot's channel goes to the main player, and the main channel to the sub-slot.
    fun swap(slot: MutableState<ChannelItem?>, player: ExoPlayer) {
        val sub = slot.value ?: return
        slot.value = ChannelItem(currentActiveUrl.value, slot0Title.value, streamUrl = currentActiveUrl.value)
        player.playUrl(context, currentActiveUrl.value)
        slot0Title.value = sub.name
        currentActiveUrl.value = sub.streamUrl
        playStream(sub.streamUrl)
    }

    fun pick(slot: Int) {
        activePickingSlot.intValue = slot
        showChannelPickerSheet.value = true
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (isMultiViewMode.value) {
            Row(Modifier.fillMaxSize()) {
                Box(Modifier.weight(2f).fillMaxHeight()) {
                    PlayerSurface(exoPlayer, resizeMode, Modifier.fillMaxSize())
                    // Full screen: back to the main player alone.
                    IconButton(onClick = {
                        isMultiViewMode.value = false
                        subPlayer1.pause()
                        subPlayer2.pause()
                    }, Modifier.align(Alignment.BottomEnd), content = PlayerScreenSlots.fullscreenIcon)
                }
                Column(Modifier.weight(1f)) {
                    SubSlot(slot1Channel.value, SLOT_NAMES[1], subPlayer1, PlayerScreenSlots.slot1SwapIcon, { pick(1) }, { swap(slot1Channel, subPlayer1) }, Modifier.weight(1f))
                    SubSlot(slot2Channel.value, SLOT_NAMES[2], subPlayer2, PlayerScreenSlots.slot2SwapIcon, { pick(2) }, { swap(slot2Channel, subPlayer2) }, Modifier.weight(1f))
                }
            }
        } else {
            PlayerSurface(exoPlayer, resizeMode, Modifier.fillMaxSize())
        }

        if (locked) {
            IconButton(
                onClick = { locked = false },
                Modifier.align(Alignment.Center).background(Color.White, CircleShape),
                content = PlayerScreenSlots.unlockIcon
            )
        } else {
            Row(Modifier.fillMaxWidth().align(Alignment.TopStart), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = PlayerScreenSlots.backIcon)
                Text(slot0Title.value, Modifier.weight(1f).clickable { pick(0) }, color = Color.White, maxLines = 1)
                IconButton(onClick = { dialog = "Servers" }, content = PlayerScreenSlots.serversIcon)
                IconButton(onClick = { dialog = "Quality" }, content = PlayerScreenSlots.qualityIcon)
                IconButton(onClick = { dialog = "Audio" }, content = PlayerScreenSlots.audioIcon)
                TextButton(onClick = { dialog = "Subtitles" }) { Text("CC", color = Color.White) }
            }
            Row(Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.spacedBy(48.dp)) {
                IconButton(onClick = { exoPlayer.seekTo((exoPlayer.currentPosition - 10_000).coerceAtLeast(0)) }, content = PlayerScreenSlots.seekBackIcon)
                IconButton(onClick = { exoPlayer.seekTo(exoPlayer.currentPosition + 10_000) }, content = PlayerScreenSlots.seekForwardIcon)
            }
            Row(Modifier.align(Alignment.BottomStart), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { locked = true }, content = PlayerScreenSlots.lockIcon)
                IconButton(onClick = {
                    (context as? Activity)?.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
                }, content = PlayerScreenSlots.pictureInPictureIcon)
                IconButton(onClick = { resizeMode = RESIZE_MODES[(RESIZE_MODES.indexOf(resizeMode) + 1) % RESIZE_MODES.size] }, content = PlayerScreenSlots.aspectRatioIcon)
                TextButton(onClick = {
                    isMultiViewMode.value = true
                    subPlayer1.play()
                    subPlayer2.play()
                }) { Text(stringResource(R.string.view_mode), color = Color.White) }
            }
        }

        error?.let {
            Column(Modifier.align(Alignment.Center).background(Color.Black).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(it, color = Color.White)
                IconButton(onClick = { playStream(currentActiveUrl.value) }, content = PlayerScreenSlots.retryIcon)
            }
        }
        if (isVpnDetectedInPlayer.value) {
            Text("VPN detected: playback paused", Modifier.align(Alignment.Center).background(Color.Black).padding(16.dp), color = Color.White)
        }
        if (showChannelPickerSheet.value) {
            val slotName = SLOT_NAMES[activePickingSlot.intValue]
            val channels by remember { repository.allChannels() }.collectAsState(emptyList())
            var query by remember { mutableStateOf("") }
            val selectedCategoryFilter = remember { mutableStateOf("") }
            // A sheet over the lower part of the screen, closed by its button.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))) {
                Surface(Modifier.fillMaxHeight(0.8f).align(Alignment.BottomCenter), RoundedCornerShape(16.dp, 16.dp)) {
                    Column {
                        Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(slotName, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                            IconButton(onClick = { showChannelPickerSheet.value = false }, content = PlayerScreenSlots.pickerCloseIcon)
                        }
                        OutlinedTextField(
                            query, { query = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            placeholder = PlayerScreenSlots.searchPlaceholder,
                            leadingIcon = PlayerScreenSlots.searchIcon,
                            trailingIcon = { IconButton(onClick = { query = "" }, content = PlayerScreenSlots.clearSearchIcon) },
                            singleLine = true
                        )
                        LazyRow(Modifier.padding(horizontal = 12.dp)) {
                            items(listOf("") + channels.map { it.categoryName }.filter { it.isNotBlank() }.distinct()) { cat ->
                                FilterChip(
                                    selected = cat == selectedCategoryFilter.value,
                                    onClick = CategoryFilterClickAction(cat, selectedCategoryFilter),
                                    label = { Text(cat.ifBlank { "All" }) },
                                    modifier = Modifier.padding(4.dp)
                                )
                            }
                        }
                        LazyColumn {
                            items(channels.filter {
                                (selectedCategoryFilter.value.isBlank() || it.categoryName == selectedCategoryFilter.value) && it.name.contains(query, ignoreCase = true)
                            }) {
                                val onPick = ChannelPickAction(
                                    it, playStream, { player, url -> player?.playUrl(context, url) }, subPlayer1, subPlayer2, context, slotName,
                                    activePickingSlot, slot0Title, currentActiveUrl, slot1Channel, slot2Channel, showChannelPickerSheet
                                )
                                Text(it.name, Modifier.fillMaxWidth().clickable(onClick = onPick).padding(16.dp, 12.dp))
                            }
                        }
                    }
                }
            }
        }
    }

    val closeDialog = { dialog = "" }
    when (dialog) {
        "Servers" -> OptionsDialog(dialog, PlayerScreenSlots.serversCloseIcon, closeDialog, listOf(channel.streamUrl, channel.backupUrl).filter { it.isNotBlank() }
            .mapIndexed { index, url -> (if (index == 0) "Main server" else "Backup server") to { currentActiveUrl.value = url; playStream(url) } })
        "Quality" -> OptionsDialog(dialog, PlayerScreenSlots.qualityCloseIcon, closeDialog, qualityOptions(tracks)
            .map { "${it.label} ${it.resolutionLabel}".trim() to { exoPlayer.selectQuality(it) } })
        "Audio" -> OptionsDialog(dialog, PlayerScreenSlots.audioCloseIcon, closeDialog, audioTrackOptions(tracks)
            .map { it.label to { exoPlayer.selectTrack(C.TRACK_TYPE_AUDIO, it.trackGroupIndex, it.trackIndex) } })
        "Subtitles" -> OptionsDialog(dialog, PlayerScreenSlots.subtitlesCloseIcon, closeDialog, subtitleTrackOptions(tracks)
            .map { it.label to { exoPlayer.selectTrack(C.TRACK_TYPE_TEXT, it.trackGroupIndex, it.trackIndex) } })
    }
}

@Composable
private fun PlayerSurface(player: ExoPlayer, resizeMode: Int, modifier: Modifier) {
    AndroidView(
        factory = { PlayerView(it).apply { useController = false; this.player = player } },
        modifier = modifier,
        update = { it.resizeMode = resizeMode }
    )
}

// A multi-view slot: its channel's player, or its name to tap for the picker; swap sends its channel to the main player.
@Composable
private fun SubSlot(
    channel: ChannelItem?,
    name: String,
    player: ExoPlayer,
    swapIcon: @Composable () -> Unit,
    onPick: () -> Unit,
    onSwap: () -> Unit,
    modifier: Modifier
) {
    Box(modifier.fillMaxWidth()) {
        if (channel != null) PlayerSurface(player, AspectRatioFrameLayout.RESIZE_MODE_FIT, Modifier.fillMaxSize())
        Row(Modifier.align(Alignment.BottomStart), verticalAlignment = Alignment.CenterVertically) {
            Text(channel?.name ?: name, Modifier.clickable(onClick = onPick).padding(8.dp), color = Color.White)
            if (channel != null) IconButton(onClick = onSwap, content = swapIcon)
        }
    }
}

@Composable
private fun OptionsDialog(title: String, closeIcon: @Composable () -> Unit, onClose: () -> Unit, options: List<Pair<String, () -> Unit>>) {
    Dialog(onDismissRequest = onClose) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column {
                Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                    IconButton(onClick = onClose, content = closeIcon)
                }
                if (options.isEmpty()) Text(stringResource(R.string.no_content_available), Modifier.padding(16.dp))
                for ((label, choose) in options) {
                    Text(label, Modifier.fillMaxWidth().clickable { choose(); onClose() }.padding(16.dp, 12.dp))
                }
            }
        }
    }
}
