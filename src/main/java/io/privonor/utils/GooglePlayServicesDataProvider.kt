package io.privonor.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logger.logErrorIfNotIgnored
import io.privonor.logger.trace
import io.privonor.storage.Storage

/**
 * SDK wrapper class to access Google services.
 */
internal class GooglePlayServicesDataProvider(
    private val context: Context,
    private val storage: Storage,
    private val exec: JoExecutorScope,
    private val logConfig: LogConfig? = null
) {

    /**
     * Set before the background job finishes, so later unforced calls skip even if that fetch
     * fails.
     */
    private var refreshRequested = false

    /**
     * Last known advertising id, initially read from storage.
     */
    @Volatile var cachedAdvertisingId: String? = storage.get("io.privonor.GOOGLE_ADVERTISER_ID")
        private set

    companion object {
        /**
         * Default wait of three seconds for both the blocking and background lookups.
         */
        private val defaultTimeout = seconds(3L)
    }

    /**
     * Return current [AdID][AdvertisingIdClient.Info.getId].
     *
     * Blocks until finished. Has an optional timeout of three seconds.
     *
     * @see refreshAdvertisingId
     */
    fun getAdvertisingId(timeout: Time = defaultTimeout): String? {
        // A cached id is returned without contacting Play services; a fetch happens only while
        // nothing is cached.
        return cachedAdvertisingId ?: fetchAdvertisingId(timeout)
    }

    /**
     * Same as [getAdvertisingId], but ignoring any saved values and always running.
     *
     * Blocking method. Use [refreshAdvertisingId] to perform off IO thread.
     */
    fun fetchAdvertisingId(timeout: Time = defaultTimeout) : String? {
        val result = exec.ioWithTimeoutBlocking(timeout) {
            retrieveAdvertisingId()
        }

        // Null on timeout, on failure, or when Play services gives no id.
        return result.getOrNull()
    }

    /**
     * Refresh advertising id in background.
     */
    fun refreshAdvertisingId(forced: Boolean = false, timeout: Time = defaultTimeout) {
        if (refreshRequested && !forced) {
            // Request already satisfied from previous call, no need for extra refreshing unless requested.
            return
        }

        refreshRequested = true

        // Allows resolving ad id in background. Note the usage of `io` executor.
        logConfig.trace("Refreshing advertising id")?.log()
        exec.ioWithTimeout(timeout) {
            retrieveAdvertisingId()
        }
    }

    /**
     * Actual ID resolution and caching.
     */
    private fun retrieveAdvertisingId() : String? {
        val id = try {
            logConfig.trace("Requesting GPS ad id")?.log()
            // Any exception from Play services is logged only when a log config is present, then
            // turned into null.
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }
        catch (exception: Exception) {
            val config = logConfig
            if (config != null) {
                config.logger?.logErrorIfNotIgnored(exception, emptyList(), config.logTag)
            }
            null
        }
        if (id != null) {
            logConfig.trace("Received GPS ad id")?.withData("NewValue" to id)?.log()
            // Storage and cache are updated on the cpu executor, so the id may be returned before
            // cachedAdvertisingId reflects it.
            exec.cpu { setAdvertisingId(id) }
        }

        return id
    }

    /**
     * Persists and caches the given [id], ignoring null values.
     */
    private fun setAdvertisingId(id: String?) {
        if (id == null) {
            return
        }
        // Same key the cache is first loaded from, so a stored id survives restarts.
        storage.set("io.privonor.GOOGLE_ADVERTISER_ID", id)
        cachedAdvertisingId = id
    }
}
