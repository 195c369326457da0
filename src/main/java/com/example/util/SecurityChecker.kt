/*
 * Reports the device's security state by delegating to AppSecurityGuard. performSecurityAudit
 * returns an insecure SecurityStatus tagged VPN_ACTIVE when the guard's VPN-or-proxy check is
 * true, and a secure status otherwise.
 */
package com.example.util

import android.content.Context
import com.example.security.AppSecurityGuard

object SecurityChecker {

    fun performSecurityAudit(context: Context): SecurityStatus {
        if (isVpnActive(context)) {
            return SecurityStatus(false, SecurityIssueType.VPN_ACTIVE)
        }

        return SecurityStatus(true)
    }

    fun isVpnActive(context: Context): Boolean {
        return AppSecurityGuard.isVpnOrProxyActive(context)
    }

    fun isProxyOrCaTampered(context: Context): Boolean {
        return AppSecurityGuard.isVpnOrProxyActive(context)
    }
}
