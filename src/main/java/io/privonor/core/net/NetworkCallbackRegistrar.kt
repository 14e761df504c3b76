/*
 * Registers a NetworkAvailabilityCallback, built with the initializer and the ConnectivityManager,
 * for networks with internet capability, looking the service up through the application context.
 */
package io.privonor.core.net

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat

internal class NetworkCallbackRegistrar(
    private val host: PlaytimeInitializer
) : () -> Unit {
    override fun invoke() {
        val connectivityManager = ContextCompat.getSystemService(
            AppContextHolder.appContext,
            ConnectivityManager::class.java
        )
        val callback = NetworkAvailabilityCallback(host, connectivityManager)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // If the service lookup returned null, registration is skipped without any error.
        connectivityManager?.registerNetworkCallback(request, callback)
    }
}
