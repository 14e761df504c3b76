/*
 * Supplies the category names for the cards screen and formats card times; CategoryNamesProvider
 * forwards to both top-level functions.
 */
package com.moengage.cards.ui.internal

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.cards.core.CardsSyncHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun categoryNames(context: Context, sdkInstance: SdkInstance): List<String> {
  val cardSyncHelper = CardsSyncHelper
  val categories = cardSyncHelper.getCardCategories(context, sdkInstance.instanceMeta.instanceId)
  val allCategories = cardSyncHelper.isAllCategoryEnabled(context, sdkInstance.instanceMeta.instanceId)
  // When the All category is enabled it goes first, so [Promo, News] becomes [All, Promo, News].
  if (!allCategories) return categories
  val list = mutableListOf("All")
  list.addAll(categories)
  return list.toList()
}

internal fun formatTime(sdkInstance: SdkInstance, time: Long): String {
  val format = try {
    // time is in epoch milliseconds; an invalid configured pattern makes SimpleDateFormat throw,
    // and the fixed pattern below is used instead.
    SimpleDateFormat(sdkInstance.initConfig.cardsConfig.dateFormat, Locale.getDefault()).format(Date(time))
  } catch (e: Exception) {
    Logger.print(1, e) { "CardsUI_3.0.0_Utils getTime()" }
    SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault()).format(Date(time))
  }
  return format
}

internal object CategoryNamesProvider {
  fun getCategoryNames(context: Context, sdkInstance: SdkInstance): List<String> = categoryNames(context, sdkInstance)

  fun formatTime(sdkInstance: SdkInstance, time: Long): String = com.moengage.cards.ui.internal.formatTime(sdkInstance, time)
}
