/*
 * Immutable data holder for an Int code, 1000000 unless given, plus a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class OpenBleSwitchWrap(
    val code: Int = 1000000,
    val needHandle: Boolean = false
)
