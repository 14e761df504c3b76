/*
 * Holder of a mac string and a connWithoutScan flag, false by default.
 */
package com.ralredex.ebike.bean

class ConnectData {
    var mac: String = ""
    var connWithoutScan: Boolean = false
}
