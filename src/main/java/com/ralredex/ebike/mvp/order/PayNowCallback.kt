/*
 * Single-method callback that hands its implementer the selected pay-way integer.
 */
package com.ralredex.ebike.mvp.order

interface PayNowCallback {
    fun payNowPay(selectedPayWay: Int)
}
