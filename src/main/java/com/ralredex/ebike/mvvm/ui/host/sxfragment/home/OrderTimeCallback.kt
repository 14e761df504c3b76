/*
 * Declares one no-argument callback, refreshTime, for implementers to handle.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

interface OrderTimeCallback {
    fun refreshTime()
}
