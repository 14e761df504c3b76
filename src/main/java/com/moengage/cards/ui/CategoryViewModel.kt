/*
 * Loads one category's cards off the main thread and publishes them through LiveData, while
 * loading and refresh state come straight from the shared repository. fetchCards queues each
 * request on one thread, and onCleared stops that thread when the ViewModel is discarded.
 */
package com.moengage.cards.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.moengage.cards.ui.internal.repository.CardUiRepository as CardRepository
import com.moengage.core.internal.logger.Logger
import com.moengage.cards.core.model.CardData as CardsSyncData
import java.util.concurrent.Executors

internal class CategoryViewModel(private val repository: CardRepository) : ViewModel() {
  private val tag = "CardsUI_3.0.0_CategoryViewModel"

  /**
   * A single thread runs fetches one at a time, in the order they were submitted.
   */
  private val executor = Executors.newSingleThreadExecutor()

  private val liveData = MutableLiveData<CardsSyncData>()

  val cards = liveData as LiveData<CardsSyncData>

  val loading: LiveData<Boolean>
    get() = repository.loading

  fun getCardsData(): LiveData<CardsSyncData> = cards

  fun loadCards(category: String) = fetchCards(category)

  /** Syncs the cards again; the result tells whether anything changed. */
  fun refresh(): LiveData<Boolean> = repository.refreshCards()

  fun fetchCards(category: String) {
    Logger.print { "$tag cardsForCategory(): " }
    executor.submit {
      postCards(category)
    }
  }

  private fun postCards(category: String) {
    val cards = repository.fetchCardsByCategory(category)
    // postValue is used because this runs on the executor thread; if several values are posted
    // before the main thread handles them, observers see only the last.
    liveData.postValue(cards)
  }

  override fun onCleared() {
    super.onCleared()
    executor.shutdown()
  }
}
