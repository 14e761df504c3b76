/*
 * Reads and refreshes cards for one SDK instance through MoECardHelper, keyed by the instance id.
 * refreshCards starts a sync and returns the same LiveData on every call. The sync callback then
 * sets that LiveData to whether updates arrived.
 */
package com.moengage.cards.ui.internal.repository.local

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.moengage.cards.core.MoECardHelper
import com.moengage.cards.core.model.CardData
import com.moengage.cards.core.model.SyncCompleteData
import com.moengage.core.internal.model.SdkInstance

internal class LocalRepositoryImpl(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : LocalRepository {

    /**
     * Starts with no value, so observers receive nothing until the first refresh completes.
     */
    private val hasUpdatesLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun getCardsForCategory(category: String): CardData? {
        return MoECardHelper.getCardsForCategory(
            context,
            category,
            sdkInstance.instanceMeta.instanceId
        )
    }

    override fun refreshCards(): LiveData<Boolean> {
        MoECardHelper.refreshCards(
            context,
            sdkInstance.instanceMeta.instanceId
        ) { data ->
            onSyncCompleteData(this, data)
        }

        return hasUpdatesLiveData
    }

    companion object {
        private fun onSyncCompleteData(
            repositoryImpl: LocalRepositoryImpl,
            data: SyncCompleteData?
        ) {
            // A null result counts as no updates. setValue is used here, so the sync callback must
            // arrive on the main thread, or LiveData throws.
            if (data == null) {
                repositoryImpl.hasUpdatesLiveData.value = false
            } else {
                repositoryImpl.hasUpdatesLiveData.value = data.hasUpdates
            }
        }
    }
}
