/*
 * Callback contract: onDismiss takes no arguments and showTip takes one Boolean flag.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

interface TripDetailListener {
    fun onDismiss()
    fun showTip(noTip: Boolean)
}
