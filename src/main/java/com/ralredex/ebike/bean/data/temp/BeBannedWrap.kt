/*
 * Immutable data class holding a nullable message and a needHandle flag; both fields have
 * defaults.
 */
package com.ralredex.ebike.bean.data.temp

data class BeBannedWrap(
    val msg: String? = "",
    val needHandle: Boolean = false
)
