/*
 * Wraps a single integer cardId that defaults to 0.
 */
package com.ralredex.ebike.bean.data.parms

class PassCouponParam : BaseParam() {
    //钱包主键
    var cardId = 0
}
