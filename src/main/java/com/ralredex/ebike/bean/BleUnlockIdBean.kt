/*
 * Holder of a Long unlockId defaulting to -1 and a timeOut defaulting to zero.
 */
package com.ralredex.ebike.bean

class BleUnlockIdBean {
    var unlockId:Long = -1L
    var timeOut:Long = 0L
}
