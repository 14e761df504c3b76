/*
 * Holds an unLockId with nullable tid and bleInfo strings, each empty by default.
 */
package com.ralredex.ebike.bean.data.parms

/**
 *  开锁后上报
 * */
class LockHaveOpenParam : BaseParam() {
    var unLockId: Long = 0
    var tid: String? = ""
    var bleInfo: String? = ""
}
