/*
 * Callback interface passing an integer subscribe type and a boolean subscribe choice.
 */
package com.ralredex.ebike.mvvm.ui.communications

interface EmailSubscribeCallback {

    fun onSelectSubscribe(subscribeType: Int, subscribe: Boolean)

}
