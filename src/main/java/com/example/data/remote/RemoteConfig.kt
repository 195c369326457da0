package com.example.data.remote

// The backend's "remote_config" node; blank URLs turn their sources off.
data class RemoteConfig(
    val moviesApiUrl: String = "",
    val m3uMoviesUrl: String = "",
    val m3uPlaylistUrl: String = ""
)
