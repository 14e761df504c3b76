/*
 * Immutable data class pairing a nullable tid with an integer type, both defaulted, with generated
 * equals and copy.
 */
package com.ralredex.ebike.bean.data

data class UnlockWrapBean(
    val tid: String? = "",
    val type:Int = 0
)
