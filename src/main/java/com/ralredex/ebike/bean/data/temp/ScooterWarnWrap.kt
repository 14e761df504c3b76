/*
 * Immutable data holder for a nullable warning string, empty by default, plus a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class ScooterWarnWrap(
    val warning: String? = "",
    val needHandle: Boolean = false
)
