/*
 * Immutable data holder for a nullable itemType, empty by default, plus needHandle, false by
 * default.
 */
package com.ralredex.ebike.bean.data.temp

data class HomeNotifyWrap(
    val itemType: String? = "",
    val needHandle: Boolean = false
)
