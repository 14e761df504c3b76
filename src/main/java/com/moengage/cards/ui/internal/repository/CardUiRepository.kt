/*
 * Wraps a LocalRepository, delegating all its methods to it, and adds a loading flag around reads
 * by category.
 */
package com.moengage.cards.ui.internal.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.moengage.cards.core.model.CardData
import com.moengage.cards.ui.internal.repository.local.LocalRepository
import com.moengage.core.internal.model.SdkInstance

class CardUiRepository(
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkInstance
) : LocalRepository by localRepository {
    /** Whether cards are being read; the screen shows it while true. */
    val loading: LiveData<Boolean> = MutableLiveData(false)

    fun fetchCardsByCategory(category: String): CardData? {
        (loading as MutableLiveData).postValue(true)
        return try {
            getCardsForCategory(category)
        } finally {
            loading.postValue(false)
        }
    }
}
