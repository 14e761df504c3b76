/*
 * Pairs a device type with its charge strategy, which may be null.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DeviceChargeStrategyInfo {
    var deviceType:Int = 0
    var chargeStrategy:ChargeStrategyBean ?= null
}
