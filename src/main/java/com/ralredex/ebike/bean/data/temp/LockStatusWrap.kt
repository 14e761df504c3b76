/*
 * Immutable data holder for an Int status, -100 unless given, plus a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class LockStatusWrap(
    val status: Int = -100,
    val needHandle: Boolean = false
)
