/*
 * Immutable data class holding a nullable itemType string and a needHandle flag, both with
 * defaults.
 */
package com.ralredex.ebike.bean.data.temp

data class EvCarBookWrap(
    val itemType: String? = "",
    val needHandle: Boolean = false
)
