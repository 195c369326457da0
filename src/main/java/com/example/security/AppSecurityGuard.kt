package com.example.security

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object AppSecurityGuard {
    // A VPN transport on the active network, or an HTTP proxy set for the process.
    fun isVpnOrProxyActive(context: Context): Boolean {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true ||
            !System.getProperty("http.proxyHost").isNullOrEmpty()
    }
}
