/*
 * Immutable pair of nullable strings; because both have defaults, Kotlin also emits a no-argument
 * constructor.
 */
package com.ralredex.ebike.bean.data

data class FindDeviceBean(
    val findDevicekey: String? = "",
    val tnoOrTid: String? = "",
)
