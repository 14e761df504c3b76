/*
 * Declares the presenter entry that submits a redeem number with its cancel type.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

interface WriteOfCouponPresenter {
    fun goWriteOf(redeemNo:String, cancelType:Int)
}
