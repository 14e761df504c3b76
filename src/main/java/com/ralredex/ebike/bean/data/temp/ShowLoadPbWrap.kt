/*
 * Immutable data holder for a nullable msg string, empty by default, plus a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class ShowLoadPbWrap(
    val msg: String? = "",
    val needHandle: Boolean = false
)
