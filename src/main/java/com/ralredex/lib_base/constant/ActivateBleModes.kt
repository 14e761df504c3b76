/*
 * Integer codes for the Bluetooth activation mode: unlock 0, riding 1, lock 2.
 */
package com.ralredex.lib_base.constant

class ActivateBleModes {
    companion object {
        //点火模式
        const val UNLOCK_MODE = 0
        const val RIDING_MODE = 1
        const val LOCK_MODE = 2
    }
}
