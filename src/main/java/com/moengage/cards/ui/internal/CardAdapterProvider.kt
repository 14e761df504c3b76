/*
 * Keeps one card cache, one image cache and one repository for each SDK instance, keyed by
 * instance id, so every caller for the same instance gets the same objects. Each getter creates
 * its object on the first request and stores it; getCache and getRepository are aliases for
 * dataStore and cardRepository.
 */
package com.moengage.cards.ui.internal

import android.content.Context
import com.moengage.core.internal.utils.DeviceUtils
import com.moengage.cards.ui.internal.repository.CardUiCache as CardDataStore
import com.moengage.cards.ui.internal.repository.CardUiRepository as CardRepository
import com.moengage.cards.ui.internal.repository.local.LocalRepositoryImpl as CardDataSource
import com.moengage.core.internal.model.SdkInstance

internal object CardAdapterProvider {
  fun getCache(sdkInstance: SdkInstance): CardDataStore = dataStore(sdkInstance)

  fun getRepository(context: Context, sdkInstance: SdkInstance): CardRepository = cardRepository(context, sdkInstance)


  private val dataStores = mutableMapOf<String, CardDataStore>()

  private val imageCaches = mutableMapOf<String, ImageCache>()

  private val cardRepositories = mutableMapOf<String, CardRepository>()

  fun dataStore(sdkInstance: SdkInstance): CardDataStore {
    // All three getters lock the same class object, so lookup and creation happen as one step and
    // two threads asking first for the same instance get one object.
    return synchronized(CardAdapterProvider::class.java) {
        dataStores.getOrElse(sdkInstance.instanceMeta.instanceId) {
          CardDataStore()
        }.also { dataStores[sdkInstance.instanceMeta.instanceId] = it }
      }
  }

  fun imageCache(context: Context, sdkInstance: SdkInstance): ImageCache {
    return synchronized(CardAdapterProvider::class.java) {
        imageCaches.getOrElse(sdkInstance.instanceMeta.instanceId) {
          ImageCache(DeviceUtils.getAppContext(context), sdkInstance)
        }.also { imageCaches[sdkInstance.instanceMeta.instanceId] = it }
      }
  }

  fun cardRepository(context: Context, sdkInstance: SdkInstance): CardRepository {
    return synchronized(CardAdapterProvider::class.java) {
        cardRepositories.getOrElse(sdkInstance.instanceMeta.instanceId) {
          CardRepository(
            CardDataSource(DeviceUtils.getAppContext(context), sdkInstance),
            sdkInstance
          )
        }.also { cardRepositories[sdkInstance.instanceMeta.instanceId] = it }
      }
  }
}
