/*
 * Public entry point that stores a card adapter or click listener in an SDK instance's UI cache,
 * which CardUiInstanceProvider creates on first access. Overloads without an app id target the
 * default instance, and the others look the instance up by app id. If no instance is found, the
 * call returns and stores nothing.
 */
package com.moengage.cards.ui

import com.moengage.cards.ui.adapter.CardAdapter
import com.moengage.cards.ui.internal.CardUiInstanceProvider
import com.moengage.cards.ui.listener.OnCardClickListener
import com.moengage.core.internal.SdkInstanceManager

object MoECardUiHelper {

    fun setAdapter(cardAdapter: CardAdapter) {
        val instance = SdkInstanceManager.getDefaultInstance() ?: return
        CardUiInstanceProvider.getCacheForInstance(instance).adapter = cardAdapter
    }

    /**
     * Passing null clears the listener, so ActionHandler then performs every navigation itself.
     */
    fun setClickListener(cardClickListener: OnCardClickListener?) {
        val instance = SdkInstanceManager.getDefaultInstance() ?: return
        CardUiInstanceProvider.getCacheForInstance(instance).clickListener = cardClickListener
    }

    fun setAdapter(cardAdapter: CardAdapter, appId: String) {
        val instance = SdkInstanceManager.getInstanceForAppId(appId) ?: return
        CardUiInstanceProvider.getCacheForInstance(instance).adapter = cardAdapter
    }

    fun setClickListener(appId: String, cardClickListener: OnCardClickListener?) {
        val instance = SdkInstanceManager.getInstanceForAppId(appId) ?: return
        CardUiInstanceProvider.getCacheForInstance(instance).clickListener = cardClickListener
    }
}
