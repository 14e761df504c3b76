/*
 * Lock state codes: on 0, off 1, other 2, with -100 marking an unknown state outside that range.
 */
package com.ralredex.lib_base.constant

class BleLockStatus {
    companion object {
        //未知
        const val LOCK_STATUS_UNKNOWN = -100

        //开
        const val LOCK_STATUS_ON = 0

        //关
        const val LOCK_STATUS_OFF = 1

        //其他
        const val LOCK_STATUS_OTHER = 2
    }
}
