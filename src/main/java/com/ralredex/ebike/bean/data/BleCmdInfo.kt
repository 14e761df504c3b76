/*
 * Mutable holder for three command strings and an Int extraCmdId, all empty or zero.
 */
package com.ralredex.ebike.bean.data

class BleCmdInfo {
    var extraCmdId: Int = 0
    var cmd: String = ""
    var cmdForce: String = ""
    var extraCmd: String = ""
}
