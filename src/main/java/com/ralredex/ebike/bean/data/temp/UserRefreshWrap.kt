/*
 * Immutable data holder for two Booleans, showPb and needHandle, both false unless given.
 */
package com.ralredex.ebike.bean.data.temp

data class UserRefreshWrap(
    val showPb: Boolean = false,
    val needHandle: Boolean = false
)
