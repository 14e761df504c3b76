/*
 * Runs the initializer when a network becomes available, then unregisters itself so later networks
 * do not run it again.
 */
package io.privonor.core.net

import android.net.ConnectivityManager
import android.net.Network

internal class NetworkAvailabilityCallback(
    private val onAvailableAction: PlaytimeInitializer,
    private val connectivityManager: ConnectivityManager?
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        onAvailableAction()
        // If connectivityManager is null, the callback stays registered.
        connectivityManager?.unregisterNetworkCallback(this)
    }

    override fun onLost(network: Network) {
        // No action required
    }
}
