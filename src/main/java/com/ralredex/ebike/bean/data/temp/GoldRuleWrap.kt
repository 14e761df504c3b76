/*
 * Immutable data holder for nullable address, latCurrent, lngCurrent and parkAreaType strings plus
 * a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class GoldRuleWrap(
    val address: String? = "",
    val latCurrent: String? = "",
    val lngCurrent: String? = "",
    val parkAreaType: String? = "",
    val needHandle: Boolean = false
)
