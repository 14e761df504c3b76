/*
 * Pairs a command id byte with an optional list of byte-array packets.
 */
package com.ralredex.ebike.ble.sxzn.bean

import java.util.ArrayList

class CmdWrapBean {
    var cmdId: Byte = 0x00
    var cmdMultiPacket: ArrayList<ByteArray>? = null
}
