/*
 * Same tick shape as ReserveCallback: remaining-time text and visibility flag.
 */
package com.ralredex.ebike.mvvm.ui.main

interface TempParkCallback {
    fun onTick(remainTime : String? ,show : Boolean)
}
