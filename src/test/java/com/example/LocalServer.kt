package com.example

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

/**
 * A JDK HTTP server on 127.0.0.1 for the tests: answer(path and query) gives the status and the
 * body (a String, or a ByteArray); the headers of each request are kept by its path and query.
 */
class LocalServer(port: Int = 0, answer: (String) -> Pair<Int, Any>) : AutoCloseable {
    val requestHeaders = ConcurrentHashMap<String, Headers>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            requestHeaders[exchange.requestURI.toString()] = exchange.requestHeaders
            val (status, body) = answer(exchange.requestURI.toString())
            val bytes = body as? ByteArray ?: body.toString().toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    companion object {
        // Ten seconds of silence as 8 kHz, 16-bit mono PCM in a WAV file.
        val wav: ByteArray = ByteBuffer.allocate(44 + 160_000).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()).putInt(36 + 160_000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(160_000)
        }.array()
    }
}
