/*
 * Holds one stream's setup: its URL, MIME type, headers, user agent and DRM details.
 */
package com.example.util

data class ParsedStreamConfig(
    val cleanUrl: String,
    val mimeType: String?,
    val headers: Map<String, String>,
    val userAgent: String?,
    val drmScheme: String?,
    val clearKeyJson: String?,
    val widevineLicenseUrl: String?
)
