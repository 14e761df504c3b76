/*
 * Immutable data class holding two Boolean flags, renting and needHandle, both defaulting to
 * false.
 */
package com.ralredex.ebike.bean.data.temp

data class CdbRentWrap(
    val renting: Boolean = false,
    val needHandle: Boolean = false
)
