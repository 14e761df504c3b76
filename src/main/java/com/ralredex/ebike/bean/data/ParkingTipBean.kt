package com.ralredex.ebike.bean.data

/**
 * Immutable wrapper around one resource id, and being a data class gives it value-based equality.
 */
data class ParkingTipBean(val resId: Int)
