package com.moengage.cards.ui.internal

import android.content.Context
import com.moengage.cards.ui.internal.repository.CardUiCache
import com.moengage.cards.ui.internal.repository.CardUiRepository
import com.moengage.cards.ui.internal.repository.local.LocalRepositoryImpl
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils

internal object CardUiInstanceProvider {

    /**
     * All three maps are keyed by instanceId and hold one object per SDK instance, created lazily;
     * nothing here ever removes an entry.
     */
    private val repositories

            = LinkedHashMap<String, CardUiRepository>()

    private val caches
            = LinkedHashMap<String, CardUiCache>()

    private val imageCaches
            = LinkedHashMap<String, ImageCache>()

    /** Returns Cache for an instance. Creates the cache if it doesn't exist.
     *
     * @param sdkInstance the instance for which cache is needed
     * @return cache
     */
    fun getCacheForInstance(sdkInstance: SdkInstance): CardUiCache {
        // The lookup runs under the class lock, so concurrent callers share one cache.
        return synchronized(CardUiInstanceProvider::class.java) {
            return (caches[sdkInstance.instanceMeta.instanceId] ?: CardUiCache()).also {
                caches[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }

    /** Returns ImageCache for an instance. Creates the cache if it doesn't exist.
     *
     * @param sdkInstance the instance for which cache is needed
     * @return cache
     */
    fun getImageCacheForInstance(context: Context, sdkInstance: SdkInstance): ImageCache {
        // Only the application context is handed to ImageCache, so the cached object doesn't hold
        // on to a short-lived context.
        return synchronized(CardUiInstanceProvider::class.java) {
            return (imageCaches[sdkInstance.instanceMeta.instanceId] ?: ImageCache(
                CoreUtils.getApplicationContext(context), sdkInstance
            )).also { imageCaches[sdkInstance.instanceMeta.instanceId] = it }
        }
    }

    /**
     * @param sdkInstance the instance for which repository is needed
     * @return repository
     */

    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): CardUiRepository {
        return synchronized(CardUiInstanceProvider::class.java) {
            return (repositories[sdkInstance.instanceMeta.instanceId] ?: CardUiRepository(
                LocalRepositoryImpl(
                    CoreUtils.getApplicationContext(context), sdkInstance
                ), sdkInstance
            )).also { repositories[sdkInstance.instanceMeta.instanceId] = it }
        }
    }

}
