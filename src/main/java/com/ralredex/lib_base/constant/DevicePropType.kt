/*
 * Device property type code, with FAMILY_BIKE set to 1.
 */
package com.ralredex.lib_base.constant

class DevicePropType {
    companion object {

        //共享单车队列
        const val FAMILY_BIKE = 1
    }
}
