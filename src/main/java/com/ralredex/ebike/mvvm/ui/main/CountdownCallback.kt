/*
 * Callback interface that receives a remaining-time text and a flag saying whether to show it.
 */
package com.ralredex.ebike.mvvm.ui.main

interface CountdownCallback {
    fun onCountdownUpdate(remainTime: String, show: Boolean)
}
