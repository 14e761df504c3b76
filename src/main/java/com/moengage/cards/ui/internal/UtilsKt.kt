/*
 * Helpers for the cards screen that build the category list for an SDK instance and format card
 * timestamps.
 */
@file:JvmName("UtilsKt")

package com.moengage.cards.ui.internal

import android.content.Context
import com.moengage.cards.core.MoECardHelper
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun getCategoriesForInstance(context: Context, sdkInstance: SdkInstance): List<String> {
    val categories = MoECardHelper.getCardCategories(context, sdkInstance.instanceMeta.instanceId)
    // When the All category is enabled it is put first. For example, [offers, news] becomes [All,
    // offers, news]. Otherwise the core list is returned unchanged.
    return if (!MoECardHelper.isAllCategoryEnabled(context, sdkInstance.instanceMeta.instanceId)) {
        categories
    } else {
        mutableListOf("All").apply {
            addAll(categories)
        }.toList()
    }
}

internal fun getTime(sdkInstance: SdkInstance, time: Long): String {
    return try {
        val dateFormat = sdkInstance.initConfig.cardConfig.cardsDateFormat
        SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(time))
    } catch (e: Exception) {
        Logger.print(1, e) {
            "CardsUI_2.4.2_Utils getTime()"
        }
        SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault()).format(Date(time))
    }
}
