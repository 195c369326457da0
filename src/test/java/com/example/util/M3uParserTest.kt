/*
 * Parses one playlist with a named fallback group and checks the categories, channel fields and
 * stream URLs. It covers option lines and entries that have no tvg-id or group-title.
 */
package com.example.util

import org.junit.Assert.assertEquals
import org.junit.Test

class M3uParserTest {
    private val playlist = """
        #EXTM3U
        #EXTINF:-1 tvg-id="news1" tvg-logo="http://l/n.png" tvg-country="EG" group-title="News",News One
        #EXTVLCOPT:http-user-agent=Agent/1
        #KODIPROP:inputstream.adaptive.license_type=clearkey
        http://s/news1.m3u8
        #EXTINF:-1 group-title="Sports",Sport A
        http://s/a.ts|Referer=http://r/
        #EXTINF:-1 group-title="Sports",Sport B
        #EXTVLCOPT:http-referrer=http://q/
        http://s/b.ts|User-Agent=X
        #EXTINF:-1,Loose
        http://s/c.ts
    """.trimIndent()

    @Test
    fun groupsBecomeCategoriesAndEntriesChannels() {
        // An entry without group-title, such as Loose, is expected to land in the fallback group
        // Main. Category ids take the "live" prefix, as in live_News.
        val result = M3uParser.parse(playlist, "Main", "live")
        // Categories are expected in order of first appearance, and each count covers the channels
        // of its group.
        assertEquals(listOf("News" to 1, "Sports" to 2, "Main" to 1), result.categories.map { it.name to it.channelCount })
        assertEquals(listOf("live_News", "live_Sports", "live_Main"), result.categories.map { it.id })
        val news = result.channels[0]
        assertEquals(listOf("news1", "News One", "live_News", "http://l/n.png", "EG"), listOf(news.id, news.name, news.categoryId, news.logoUrl, news.country))
        // EXTVLCOPT and KODIPROP lines are expected to be appended after '|' as their text, joined
        // by '&'.
        assertEquals("http://s/news1.m3u8|http-user-agent=Agent/1&inputstream.adaptive.license_type=clearkey", news.streamUrl)
        assertEquals("http://s/a.ts|Referer=http://r/", result.channels[1].streamUrl)
        // When the URL already has a '|' part, the option is expected to be added after '&'
        // instead of a second '|'.
        assertEquals("http://s/b.ts|User-Agent=X&http-referrer=http://q/", result.channels[2].streamUrl)
        assertEquals(listOf("Sport A", "Sport B", "Loose"), result.channels.drop(1).map { it.name })
        // Only the first entry has a tvg-id, so the other three must still get distinct ids.
        assertEquals(4, result.channels.map { it.id }.toSet().size)
    }
}
