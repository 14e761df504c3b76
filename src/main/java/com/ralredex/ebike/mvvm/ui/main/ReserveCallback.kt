/*
 * Receives each tick's remaining-time text and whether to show it.
 */
package com.ralredex.ebike.mvvm.ui.main

interface ReserveCallback {
    fun onTick(remainTime : String? , show : Boolean)
}
