/*
 * Maps a pass type to its supported devices and per-device charge strategies.
 */
package com.ralredex.ebike.bean.data

class PassChargeStrategyInfo {
    var passType = 0
    var supportedDevices: List<Int>? = null
    var deviceChargeStrategyInfoList: List<DeviceChargeStrategyInfo>? = null
}
