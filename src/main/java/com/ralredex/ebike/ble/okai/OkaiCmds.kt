/*
 * Text command names for the LED, lock and lock-info operations.
 */
package com.ralredex.ebike.ble.okai

class OkaiCmds {

    companion object {

        /** LED 灯 */
        const val CMD_LED = "BKLED"

        /** 锁 */
        const val CMD_LOCK = "BKSCT"

        /** 锁信息查询 */
        const val CMD_INFO = "BKINF"
    }
}
