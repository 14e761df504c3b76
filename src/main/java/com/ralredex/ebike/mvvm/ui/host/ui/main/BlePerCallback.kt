/*
 * Declares the two outcomes an implementer receives after a Bluetooth permission request.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

interface BlePerCallback {
    /**
     * 蓝牙权限允许成功
     */
    fun bleRequestPerSuccess()

    /**
     * 蓝牙权限允许失败
     */
    fun bleRequestPerFail()
}
