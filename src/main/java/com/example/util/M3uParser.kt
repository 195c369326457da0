/*
 * Walks the text once, line by line, holding the latest #EXTINF line and the option lines that
 * follow it until a URL line uses them up. Categories come from the finished channel list at the
 * end.
 */
package com.example.util

import com.example.data.model.ChannelCategory
import com.example.data.model.ChannelItem

/**
 * Parses an extended M3U playlist: each group-title becomes a category, each entry a channel.
 * An entry's #EXTVLCOPT and #KODIPROP options are kept after a `|` in its stream URL.
 */
object M3uParser {
    /**
     * Matches only quoted key="value" attributes; a value cannot contain a quote, and unquoted
     * attributes are not picked up.
     */
    private val attribute = Regex("([\\w-]+)=\"([^\"]*)\"")

    // Entries without a group-title go into a group named after the source.
    fun parse(text: String, sourceName: String, categoryType: String): ParsedM3uResult {
        val channels = mutableListOf<ChannelItem>()
        var info: String? = null
        val options = mutableListOf<String>()
        for (line in text.lineSequence().map { it.trim() }) {
            when {
                line.startsWith("#EXTINF") -> {
                    info = line
                    // Options are reset here, so option lines that come before an #EXTINF never
                    // reach its channel.
                    options.clear()
                }
                line.startsWith("#EXTVLCOPT:") || line.startsWith("#KODIPROP:") -> options += line.substringAfter(':')
                line.isEmpty() || line.startsWith("#") -> Unit
                // A URL line with no pending #EXTINF is skipped; info is cleared at the end, so a
                // second URL line does not reuse it.
                info != null -> {
                    val attributes = attribute.findAll(info).associate { it.groupValues[1] to it.groupValues[2] }
                    val group = attributes["group-title"].orEmpty().ifBlank { sourceName }
                    val url = if (options.isEmpty()) line else line + (if ('|' in line) "&" else "|") + options.joinToString("&")
                    // Without a tvg-id, the id comes from the hash of the URL line before options
                    // are added. The name is the text after the last comma, or tvg-name if that is
                    // blank. sortOrder is the 0-based position among parsed channels.
                    channels += ChannelItem(
                        id = attributes["tvg-id"].orEmpty().ifBlank { "m3u_" + line.hashCode().toUInt() },
                        name = info.substringAfterLast(',').trim().ifBlank { attributes["tvg-name"].orEmpty() },
                        categoryId = "${categoryType}_$group", categoryName = group,
                        logoUrl = attributes["tvg-logo"].orEmpty(), streamUrl = url,
                        country = attributes["tvg-country"].orEmpty(), language = attributes["tvg-language"].orEmpty(),
                        sortOrder = channels.size
                    )
                    info = null
                }
            }
        }
        // groupBy keeps categories in the order they were first seen and takes the name from each
        // category's first channel.
        val categories = channels.groupBy { it.categoryId }.map { (id, members) ->
            ChannelCategory(id = id, name = members[0].categoryName, subtitle = sourceName, channelCount = members.size, categoryType = categoryType)
        }
        return ParsedM3uResult(categories, channels)
    }
}
