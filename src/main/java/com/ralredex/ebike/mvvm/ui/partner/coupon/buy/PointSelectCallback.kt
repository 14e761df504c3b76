/*
 * Listener contract with five hooks, two of which carry an Int point amount.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.buy

interface PointSelectCallback {
    fun selectDefault(points:Int)
    fun selectInput(points:Int)
    fun moreThanMax()
    fun emptyTip()
    fun noUsePoints()
}
