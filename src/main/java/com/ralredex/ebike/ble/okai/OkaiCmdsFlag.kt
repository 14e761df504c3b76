/*
 * Byte ids for lock commands; the manager passes them to OkCmdWrapper and records them in
 * currentCmdId.
 */
package com.ralredex.ebike.ble.okai

class OkaiCmdsFlag {

    companion object {

        /** 锁信息查询 */
        const val CMD_INFO: Byte = 0x01

        /** 上报电量 */
        const val CMD_POWER_INFO: Byte = 0x11

        const val CMD_UNLOCK: Byte = 0x02

        const val CMD_LOCK: Byte = 0x03

        const val CMD_LED: Byte = 0x05
    }
}
