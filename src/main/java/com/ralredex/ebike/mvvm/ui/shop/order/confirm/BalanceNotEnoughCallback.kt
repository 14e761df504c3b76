/*
 * Click actions for a prompt about not having enough balance.
 */
package com.ralredex.ebike.mvvm.ui.shop.order.confirm

interface BalanceNotEnoughCallback {
    fun onClickEarnBalance()
    fun onClickBalanceCancel()
}
