/*
 * Immutable data class pairing a code and a nullable message with a needHandle flag.
 */
package com.ralredex.ebike.bean.data.temp

data class ActiveTripFailWrap(
    val code: Int = -100,
    val msg: String? = "",
    val needHandle: Boolean = false
)
