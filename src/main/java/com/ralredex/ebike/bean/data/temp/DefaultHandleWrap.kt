/*
 * Immutable data class holding code, message and needHandle; unlike ActiveTripFailWrap, its code
 * defaults to 0.
 */
package com.ralredex.ebike.bean.data.temp

data class DefaultHandleWrap(
    val code: Int = 0,
    val msg: String? = "",
    val needHandle: Boolean = false
)
