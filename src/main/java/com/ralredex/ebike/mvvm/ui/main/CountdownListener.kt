/*
 * Listener interface that receives a remaining-time text and a flag saying whether to show it.
 */
package com.ralredex.ebike.mvvm.ui.main

interface CountdownListener {
    fun onCountdownChanged(remainTime: String, show: Boolean)
}
