/*
 * Checks the transports of the device's active network for a VPN.
 */
package io.privonor.core.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device's active network runs through a VPN. */
internal class VpnDetector(private val context: Context) {
    fun isVpnActive(): Boolean {
        // A missing connectivity service, or no capabilities for the active network, yields false,
        // so the check never throws when the system cannot answer.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
