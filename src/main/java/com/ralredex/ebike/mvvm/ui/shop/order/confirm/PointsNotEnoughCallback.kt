/*
 * Click actions for a prompt about not having enough points.
 */
package com.ralredex.ebike.mvvm.ui.shop.order.confirm

interface PointsNotEnoughCallback {
    fun onClickEarnPoints()
    fun onClickCancel()
}
