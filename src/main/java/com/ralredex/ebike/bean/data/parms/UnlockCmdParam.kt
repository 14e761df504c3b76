/*
 * Bundles a tid, an unlock id and a bleInfoResp string.
 */
package com.ralredex.ebike.bean.data.parms

class UnlockCmdParam : BaseParam() {
    var tid: String = ""

    var unLockId: Long = 0

    var bleInfoResp: String = ""
}
