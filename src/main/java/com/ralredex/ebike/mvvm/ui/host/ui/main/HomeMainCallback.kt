/*
 * Two no-argument hooks for a home refresh and for home data becoming ready.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

interface HomeMainCallback {
    fun onHomeRefresh()

    fun onHomeDataReady()
}
