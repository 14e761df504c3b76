/*
 * Receives the pay type integer chosen in PayControl's pay-way dialog.
 */
package com.ralredex.ebike.mvp.order

interface PayWayListener {
    fun onPayWayChosen(selectedPayWay: Int)
}
