/*
 * Gives CategoryViewModel the shared card repository when that type is requested; any other class,
 * or an exception while building, falls through to the default Factory.create.
 */
package com.moengage.cards.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.moengage.cards.ui.internal.repository.CardUiRepository as CardRepository
import com.moengage.core.internal.logger.Logger

internal class ViewModelFactory(
  private val repository: CardRepository
) : ViewModelProvider.Factory {

  private val tag = "CardsUI_3.0.0_ViewModelFactory"

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    try {
      if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) {
        @Suppress("UNCHECKED_CAST")
        return CategoryViewModel(repository) as T
      }
    } catch (e: Exception) {
      Logger.print(1, e) { "$tag create() : " }
    }
    return super.create(modelClass)
  }
}
