/*
 * Fetches a cache size for the stored context through MapEventLogger's provided instance, inside a
 * suspend call.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.Context
import logging.MapEventLogger

class CacheSizeLoader(private val context: Context) {
    suspend fun load(): Long =
        MapEventLogger.provide().getCacheSize(context)
}
