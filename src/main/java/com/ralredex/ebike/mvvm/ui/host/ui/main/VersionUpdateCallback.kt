/*
 * Two actions for a version prompt: open the app market or cancel.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

interface VersionUpdateCallback {
    fun goAppMarketUpdate()
    fun cancelUpdate()
}
