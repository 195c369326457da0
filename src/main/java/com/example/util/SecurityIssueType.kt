/*
 * Names the reason a SecurityStatus is marked as not secure.
 */
package com.example.util

enum class SecurityIssueType {
    VPN_ACTIVE,
    PROXY_OR_CUSTOM_CA_DETECTED
}
