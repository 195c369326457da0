package com.example.data.remote

// One entry of the backend's "m3u_sources" node.
data class M3uSource(
    val url: String,
    val name: String,
    val isEnabled: Boolean
)
