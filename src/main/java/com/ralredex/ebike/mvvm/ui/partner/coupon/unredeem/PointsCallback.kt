/*
 * Listener contract with two argument-free hooks, cancel and earnPoints.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

interface PointsCallback {
    fun cancel()
    fun earnPoints()
}
