/*
 * Codes for Bluetooth interactions with the vehicle, numbered consecutively from 110000: unlock,
 * power on, motor reset, lock and forced trip end.
 */
package com.ralredex.lib_base.constant

class BleInteractTypes {
    companion object {
        // 解锁
        const val INTERACT_TYPE_UNLOCK = 110000

        // 上电
        const val INTERACT_TYPE_RIDING = 110001

        // 电机复位
        const val INTERACT_TYPE_MOTOR_RESET = 110002

        // 锁车
        const val INTERACT_TYPE_CMD_LOCK = 110003

        // 强制结束行程
        const val INTERACT_TYPE_FORCE_END = 110004
    }
}
