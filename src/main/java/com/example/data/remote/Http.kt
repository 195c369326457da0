package com.example.data.remote

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

// Reads the whole body of a GET; any answer other than 200 is an IOException.
internal fun httpGet(url: String): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("GET $url answered ${connection.responseCode}")
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    } finally {
        connection.disconnect()
    }
}

/**
 * The objects of a JSON list, or the values of a JSON object keyed by id (the form a realtime
 * database gives its lists in), with the key kept as "id" where the value has none. null is empty.
 */
internal fun jsonObjects(body: String): List<JSONObject> =
    when (val value = JSONTokener(body).nextValue()) {
        is JSONArray -> (0 until value.length()).mapNotNull { value.optJSONObject(it) }
        is JSONObject -> value.keys().asSequence().mapNotNull { key ->
            value.optJSONObject(key)?.also { if (!it.has("id")) it.put("id", key) }
        }.toList()
        else -> emptyList()
    }

internal fun JSONObject.text(name: String): String = if (isNull(name)) "" else optString(name)
