// Stand-in for the cards UI's local source of cards.
package com.moengage.cards.ui.internal.repository.local

import androidx.lifecycle.LiveData
import com.moengage.cards.core.model.CardData

interface LocalRepository {
    fun getCardsForCategory(category: String): CardData?
    fun refreshCards(): LiveData<Boolean>
}
