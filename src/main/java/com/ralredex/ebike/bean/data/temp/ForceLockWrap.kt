/*
 * Immutable data class holding a deviceGroup number that defaults to 2, and a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class ForceLockWrap(
    val deviceGroup: Int = 2,
    val needHandle: Boolean = false
)
