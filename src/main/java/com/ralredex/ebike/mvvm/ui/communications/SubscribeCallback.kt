/*
 * Carries the user's subscription choice from the dialog back to its owner.
 */
package com.ralredex.ebike.mvvm.ui.communications

interface SubscribeCallback {
    fun onSubscribeChanged(subscribeType: Int, subscribe: Boolean)
}
