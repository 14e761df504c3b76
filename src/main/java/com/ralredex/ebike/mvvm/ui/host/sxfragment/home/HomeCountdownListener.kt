/*
 * Callback for passing a remaining-time value on each countdown tick.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

interface HomeCountdownListener {

    fun onCountdownTick(remainTime: Long)
}
