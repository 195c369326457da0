/*
 * Checks that AppSecurityGuard.isVpnOrProxyActive follows the capabilities of the active network.
 * It expects false under Robolectric's default connectivity, then true once those capabilities
 * carry TRANSPORT_VPN.
 */
package com.example.security

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AppSecurityGuardTest {
    @Test
    fun vpnOnTheActiveNetworkIsDetected() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        assertFalse(AppSecurityGuard.isVpnOrProxyActive(context))
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // Only the active network's capabilities are replaced, so the guard has to look at that
        // network for the second assertion to hold.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        assertTrue(AppSecurityGuard.isVpnOrProxyActive(context))
    }
}
