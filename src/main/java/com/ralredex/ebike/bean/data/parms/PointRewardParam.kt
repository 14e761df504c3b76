/*
 * Holds a redeemType defaulting to 0 and a separate needNotify flag defaulting to false.
 */
package com.ralredex.ebike.bean.data.parms

class PointRewardParam : BaseParam() {
    // 0需要调用广播，1不需要
    var redeemType: Int = 0

    var needNotify: Boolean = false
}
