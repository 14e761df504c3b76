/*
 * Immutable data holder for non-null latCurrent and lngCurrent strings plus needHandle, false by
 * default.
 */
package com.ralredex.ebike.bean.data.temp

data class RefreshDeviceWrap(
    val latCurrent: String = "",
    val lngCurrent: String = "",
    val needHandle: Boolean = false
)
