/*
 * Immutable data class of device fields, two nullable strings and flags; every field has a
 * default, so FreeRideWrap() needs no arguments.
 */
package com.ralredex.ebike.bean.data.temp

data class FreeRideWrap(
    val deviceGroup: Int = 2,
    val tno: String? = "",
    val tid: String? = "",
    val hubLock: Boolean = false,
    val deviceProp: Int = 0,
    val deviceType: Int = -1,
    val needHandle: Boolean = false
)
