package com.example.util

import android.util.Base64
import androidx.media3.common.MimeTypes
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads a stream URL with its options after `|` (key=value pairs joined by &, as playlists and
 * the M3U parser give them): the user agent, the mime type, ClearKey or Widevine DRM, and every
 * other option as a request header.
 */
object StreamConfigParser {
    fun parse(url: String): ParsedStreamConfig {
        val headers = linkedMapOf<String, String>()
        var userAgent: String? = null
        var mimeType: String? = null
        var drmScheme: String? = null
        var license: String? = null
        for (option in url.substringAfter('|', "").split('&').filter { '=' in it }) {
            val key = option.substringBefore('=').trim()
            val value = option.substringAfter('=').trim()
            when (key.lowercase()) {
                "user-agent", "http-user-agent" -> userAgent = value
                "http-referrer", "referer", "referrer" -> headers["Referer"] = value
                "mimetype", "mime-type" -> mimeType = value
                "inputstream.adaptive.manifest_type" -> mimeType = if (value == "mpd") MimeTypes.APPLICATION_MPD else MimeTypes.APPLICATION_M3U8
                "drmscheme", "inputstream.adaptive.license_type" -> drmScheme = if ("widevine" in value) "widevine" else "clearkey"
                "drmlicense", "inputstream.adaptive.license_key" -> license = value
                else -> headers[key] = value
            }
        }
        return ParsedStreamConfig(
            cleanUrl = url.substringBefore('|'),
            mimeType = mimeType,
            headers = headers,
            userAgent = userAgent,
            drmScheme = drmScheme,
            clearKeyJson = license?.takeIf { drmScheme == "clearkey" }?.let(::clearKeyJson),
            widevineLicenseUrl = license?.takeIf { drmScheme == "widevine" }
        )
    }

    // ClearKey keys given as kid:key hex pairs (joined by commas) become the JSON key set that the DRM takes.
    private fun clearKeyJson(license: String): String {
        if (license.startsWith("{")) return license
        val keys = JSONArray()
        for (pair in license.split(',')) {
            val (kid, key) = pair.split(':').map { hex -> base64Url(hex.trim().chunked(2).map { it.toInt(16).toByte() }.toByteArray()) }
            keys.put(JSONObject().put("kty", "oct").put("kid", kid).put("k", key))
        }
        return JSONObject().put("keys", keys).put("type", "temporary").toString()
    }

    private fun base64Url(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
