/*
 * Holds a protocol type, token bytes, a lock type, a motor reset flag and lock info text.
 */
package com.ralredex.ebike.ble.sxzn.bean

class BleInitialInfo {
    var protocolType = 0
    var token: ByteArray? = null
    var lockType = 0
    var motorResetFeature = false
    var lockInfoResData: String? = ""
}
