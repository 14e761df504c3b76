/*
 * A single callback a view uses to ask its host screen to close.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

interface CloseCallback {
    fun onCloseRequested()
}
