/*
 * Turns the actions of a clicked card into navigation: onActionPerformed records the click and
 * hands each action to performAction. performAction acts only on NAVIGATE actions, building an
 * intent for the navigation type and starting it from the given activity.
 */
package com.moengage.cards.ui.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.moengage.core.internal.utils.DeviceUtils
import com.moe.pushlibrary.activities.MoEActivity
import com.moengage.cards.ui.model.ClickData
import com.moengage.core.internal.model.SdkInstance
import com.moengage.cards.core.CardsSyncHelper
import com.moengage.cards.core.model.Card as Card2
import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.action.NavigationAction
import com.moengage.cards.core.model.enums.ActionType
import com.moengage.cards.core.model.enums.NavigationType

internal class CardActionHandler(
  private val sdkInstance: SdkInstance
) {

  private val tag = "CardsUI_3.0.0_ActionHandler"

  /**
   * Adds each query parameter to the url as text; a url with parameters {id=5} gains ?id=5, and
   * one with no parameters is returned as parsed.
   */
  fun buildUri(action: NavigationAction): Uri {
    val uri = Uri.parse(action.url)
    val queryParameters = action.queryParameters
    return if (queryParameters.isNullOrEmpty()) {
      uri
    } else {
      val builder = uri.buildUpon()
      for (entry in action.queryParameters.entries) {
        builder.appendQueryParameter(entry.key, entry.value.toString())
      }
      builder.build()
    }
  }

  fun performAction(activity: Activity, action: Action, card: Card2) {
    when (action.actionType) {
      ActionType.NAVIGATE -> {
        navigate(activity, action, card)
      }
      else -> {
        // do nothing
      }
    }
  }

  @Suppress("ComplexMethod")
  fun navigate(activity: Activity, action: Action, card: Card2) {
    if (action !is NavigationAction) {
      sdkInstance.logger.log { "$tag navigationAction() : Action is not of type navigation. Aborting." }
      return
    }
    sdkInstance.logger.log { "$tag navigationAction() : Navigation $action" }
    if (action.url.isEmpty()) {
      sdkInstance.logger.log(1) { "$tag navigationAction() : url cannot be empty. Aborting" }
      return
    }
    ClickData(DeviceUtils.metaForInstance(sdkInstance), card, action)
    // The navigation is flagged in the shared cache before the intent is built, so it is flagged
    // even when no activity ends up being started.
    CardAdapterProvider.dataStore(sdkInstance).notifyNavigation()
    val navigationIntent: Intent? = when (action.navigationType) {
      // The url is used as a class name; Class.forName throws if no such class exists, and
      // onActionPerformed's catch receives that exception when the call comes from there.
      NavigationType.SCREENNAME -> Intent(
        activity,
        Class.forName(action.url)
      ).run intentBuilder@{
        val bundle = Bundle()
        if (action.queryParameters.isNotEmpty()) {
          for (entry in action.queryParameters.entries) {
            bundle.putString(entry.key, entry.value.toString())
          }
          if (!bundle.isEmpty) putExtras(bundle)
        }
        return@intentBuilder this
      }
      NavigationType.DEEPLINK -> {
        Intent(
          Intent.ACTION_VIEW,
          DeviceUtils.buildUriWithParams(action.url, action.queryParameters)
        )
      }
      // Rich landing opens the url in the SDK's web activity, which needs WebView; without it no
      // activity is started.
      NavigationType.RICHLANDING -> if (DeviceUtils.isWebViewEnabled(activity.applicationContext)) {
        Intent(activity, MoEActivity::class.java).apply {
          putExtra("gcm_webUrl", buildUri(action).toString())
        }
      } else {
        sdkInstance.logger.log { "$tag navigationAction() : WebView disabled." }
        null
      }
      else -> null
    }
    navigationIntent?.let { activity.startActivity(navigationIntent) }
  }

  fun onActionPerformed(
    activity: Activity,
    actionList: List<Action>,
    card: Card2,
    widgetId: Int = -1
  ) {
    try {
      // The click is recorded first with widgetId, -1 by default; actions then run in list order,
      // and an exception stops the ones after it.
      CardsSyncHelper.cardClicked(activity, card, widgetId)
      for (action in actionList) {
        performAction(activity, action, card)
      }
    } catch (e: Exception) {
      sdkInstance.logger.log(1, e) { "$tag onActionPerformed() : " }
    }
  }
}
