/*
 * Mutable holder of two string keys and two Int codes that both default to -1.
 */
package com.ralredex.ebike.bean

class BleLogInfo {
    var key1 = ""
    var key2 = ""
    var unlockType:Int = -1

    /**
     * 蓝牙连接状态
     */
    var connFailCode: Int = -1
}
