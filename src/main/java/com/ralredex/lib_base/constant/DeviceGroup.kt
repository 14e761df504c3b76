/*
 * Vehicle category codes: scooter 1, bicycle 2, e-bike 4.
 */
package com.ralredex.lib_base.constant

class DeviceGroup {
    companion object {

        //踏板车
        const val SCOOTER = 1

        //共享单车(自行车)
        const val BICYCLE = 2

        //电单车
        const val EBIKE = 4
    }
}
