package com.example.data.model

// Stored by name in media_items.type.
enum class ContentType {
    MOVIE,
    SERIES
}
