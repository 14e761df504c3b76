/*
 * Runs the actions of a clicked card or widget. onActionClick and onCardClick both feed
 * onActionPerformed, which calls MoECardHelper.cardClicked and then hands each action to
 * handleAction. Only navigation actions go on to navigationAction2, where the instance's click
 * listener may claim the click first. Otherwise the navigation type decides whether an activity
 * intent, a deep-link view intent or the in-app web page is started. Exceptions are logged, not
 * rethrown.
 */
package com.moengage.cards.ui.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.moe.pushlibrary.activities.MoEActivity
import com.moengage.cards.core.MoECardHelper
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.action.NavigationAction
import com.moengage.cards.core.model.enums.ActionType
import com.moengage.cards.core.model.enums.NavigationType
import com.moengage.cards.ui.MoECardsUiConstants
import com.moengage.cards.ui.model.ClickData
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils

internal class ActionHandler(private val sdkInstance : SdkInstance) {

    private val tag = MoECardsUiConstants.MODULE_TAG + "ActionHandler"

    /**
     * Builds an [Uri] based on [NavigationAction.value] & [NavigationAction.kvPair]
     */
    private fun buildNavigationUri(action: NavigationAction): Uri {
        val uri: Uri = Uri.parse(action.value)
        if (action.kvPair?.isNotEmpty() == true) {
            val builder: Uri.Builder = uri.buildUpon()
            for ((key, value) in action.kvPair.entries) {
                builder.appendQueryParameter(key, value.toString())
            }
            return builder.build()
        }
        return uri
    }

    private fun handleAction(activity: Activity, action: Action, card: Card) {
        // Only NAVIGATE is acted on; every other action type is ignored without logging.
        when (action.actionType) {
            ActionType.NAVIGATE -> navigationAction2(activity, action, card)
            else -> {}
        }
    }

    private fun navigationAction2(
        activity: Activity, action: Action,
        card: Card
    ) {
        // Only a NavigationAction carries the navigation type and the extras used below.
        if (action !is NavigationAction) {
            sdkInstance.logger.log { "$tag navigationAction() : Action is not of type navigation. Aborting." }
            return
        }

        sdkInstance.logger.log { "$tag navigationAction() : Navigation $action" }
        if (action.value.isEmpty()) {
            sdkInstance.logger.log(1) { "$tag navigationAction() : url cannot be empty. Aborting" }
            return
        }

        val clickData = ClickData(
            CoreUtils.accountMetaForInstance(sdkInstance), card, action
        )
        val cardClickListener =
            CardUiInstanceProvider.getCacheForInstance(sdkInstance).clickListener
        // A listener that returns true takes over the click and no intent is started, but
        // cardClicked has already run.
        if (cardClickListener != null && cardClickListener.onCardClick(clickData)) {
            sdkInstance.logger.log { "$tag navigationAction() : Action handled by the client app, Will not execute the action." }
            return
        }

        var intent: Intent? = null
        when (action.navigationType) {
            NavigationType.SCREENNAME -> {

                // The value must be a fully qualified activity class name. An unknown name throws,
                // onActionPerformed logs it, and the remaining actions are skipped.
                intent = Intent(activity, Class.forName(action.value))
                val bundle = Bundle()
                if (action.kvPair.isNotEmpty()) {
                    for ((key, value) in action.kvPair.entries) {
                        // Extras are stored as strings, so non-string values arrive in their
                        // toString() form.
                        bundle.putString(key, value.toString())
                    }
                    if (!bundle.isEmpty) {
                        intent.putExtras(bundle)
                    }
                }
            }
            NavigationType.DEEPLINK -> {
                val deepLinkUri: Uri = CoreUtils.buildEncodedDeepLinkUriFromString(
                    action.value, action.kvPair
                )
                intent = Intent(Intent.ACTION_VIEW, deepLinkUri)
            }
            NavigationType.RICHLANDING -> {
                // Without a usable WebView no intent is built, so the click ends with only this
                // log entry.
                if (CoreUtils.canUseWebView(activity.applicationContext)) {
                    intent = Intent(activity, MoEActivity::class.java)
                    // The page URL carries kvPair as query parameters, built by
                    // buildNavigationUri.
                    intent.putExtra("gcm_webUrl", buildNavigationUri(action).toString())
                } else {
                    sdkInstance.logger.log { "$tag navigationAction() : WebView disabled." }
                }
            }
            else -> {}
        }

        // The intent stays null for unmatched navigation types or a disabled WebView.
        if (intent != null) {
            activity.startActivity(intent)
        }
    }

    /** A widget's actions, from a click on the widget. */
    fun onActionClick(activity: Activity, actionList: List<Action>, card: Card, widgetId: Int) =
        onActionPerformed(activity, actionList, card, widgetId)

    /** The actions of the card's container, from a click on the card. */
    fun onCardClick(activity: Activity, containerId: Int, card: Card) =
        onActionPerformed(activity, card.template.containers.firstOrNull { it.id.toInt() == containerId }?.action.orEmpty(), card)

    /**
     * The click is reported before any action runs, so it is recorded even when a listener claims
     * it or an action fails. widgetId defaults to -1 for container clicks. Actions run in list
     * order, and the first exception skips the rest.
     */
    fun onActionPerformed(
        activity: Activity,
        actionList: List<Action>,
        card: Card,widgetId: Int = -1
    ) {
        try {
            MoECardHelper.cardClicked(activity,card,widgetId)
            for (action in actionList) {
                handleAction(activity, action, card)
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e){
                "$tag onActionPerformed() : "
            }
        }
    }
}
