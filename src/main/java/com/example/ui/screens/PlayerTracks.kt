package com.example.ui.screens

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

// The player's track choices, read from its current tracks and applied through its track selection parameters.

// "Auto" and one option per video height, tallest first; an option limits the video size and bit rate.
fun qualityOptions(tracks: Tracks): List<QualityOption> {
    val heights = tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }
        .flatMap { group -> (0 until group.length).map { group.getTrackFormat(it) } }
        .filter { it.height > 0 }
        .map { QualityOption("${it.height}p", "${it.width}x${it.height}", it.height, if (it.bitrate > 0) it.bitrate else Int.MAX_VALUE) }
        .distinctBy { it.maxHeight }
    return (heights + QualityOption("Auto", "", Int.MAX_VALUE, Int.MAX_VALUE)).sortedWith(MaxHeightDescendingComparator())
}

fun ExoPlayer.selectQuality(option: QualityOption) {
    trackSelectionParameters = trackSelectionParameters.buildUpon()
        .setMaxVideoSize(Int.MAX_VALUE, option.maxHeight)
        .setMaxVideoBitrate(option.maxBitrate)
        .build()
}

private fun <T> trackOptions(tracks: Tracks, type: Int, option: (Format, Int, Int) -> T): List<T> =
    tracks.groups.withIndex().filter { it.value.type == type }.flatMap { (groupIndex, group) ->
        (0 until group.length).map { option(group.getTrackFormat(it), groupIndex, it) }
    }

private fun Format.name(trackIndex: Int) = label ?: language ?: "Track ${trackIndex + 1}"

fun audioTrackOptions(tracks: Tracks): List<AudioTrackOption> = trackOptions(tracks, C.TRACK_TYPE_AUDIO) { format, group, track ->
    AudioTrackOption(format.id ?: "$group:$track", format.name(track), format.language.orEmpty(), group, track)
}

// The first option turns subtitles off.
fun subtitleTrackOptions(tracks: Tracks): List<SubtitleTrackOption> =
    listOf(SubtitleTrackOption("off", "Off", "")) + trackOptions(tracks, C.TRACK_TYPE_TEXT) { format, group, track ->
        SubtitleTrackOption(format.id ?: "$group:$track", format.name(track), format.language.orEmpty(), group, track)
    }

// A group index below 0 turns the track type off.
fun ExoPlayer.selectTrack(type: Int, trackGroupIndex: Int, trackIndex: Int) {
    trackSelectionParameters = trackSelectionParameters.buildUpon().setTrackTypeDisabled(type, trackGroupIndex < 0).apply {
        if (trackGroupIndex >= 0) setOverrideForType(TrackSelectionOverride(currentTracks.groups[trackGroupIndex].mediaTrackGroup, trackIndex))
    }.build()
}
