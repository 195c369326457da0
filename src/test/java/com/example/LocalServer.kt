package com.example

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

// A JDK HTTP server on 127.0.0.1 for the tests: answer(path and query) gives the status and body.
class LocalServer(port: Int = 0, answer: (String) -> Pair<Int, String>) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = answer(exchange.requestURI.toString())
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
