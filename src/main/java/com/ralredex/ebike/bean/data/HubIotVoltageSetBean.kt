/*
 * Immutable result and cmdId integers, both defaulting to zero.
 */
package com.ralredex.ebike.bean.data

data class HubIotVoltageSetBean(
    val result: Int = 0,
    val cmdId: Int = 0
)
