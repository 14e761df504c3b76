package com.ralredex.ebike.mvvm.ui.host.ui.main

/**
 * Description:开启蓝牙回调
 */
interface BleSwitchCallback {
    /**
     * 开启蓝牙
     */
    fun openBleSwitch(requestCode:Int)
}
