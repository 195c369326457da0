/*
 * Result of a security audit. issueType defaults to null and message to empty, as in the secure
 * result.
 */
package com.example.util

data class SecurityStatus(
    val isSecure: Boolean,
    val issueType: SecurityIssueType? = null,
    val message: String = ""
)
