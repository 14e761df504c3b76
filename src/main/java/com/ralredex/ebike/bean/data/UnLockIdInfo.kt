/*
 * Carries an unlock id with a minimum balance and a minimum recharge amount.
 */
package com.ralredex.ebike.bean.data

class UnLockIdInfo {
    var unlockId : Long = 0

    var minLimitBalance: Double = 0.0
    var minRechargeBalance: Double = 0.0


}
