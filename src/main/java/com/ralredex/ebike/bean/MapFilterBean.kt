/*
 * Immutable data class of eight flags, all false by default; use copy to change one.
 */
package com.ralredex.ebike.bean

data class MapFilterBean(
    val parkFilter: Boolean = false,
    val bikeFilter: Boolean = false,
    val familyFilter: Boolean = false,
    val scooterFilter: Boolean = false,
    val filterEBike: Boolean = false,
    val filterScenic: Boolean = false,
    val filterMoped: Boolean = false,
    val filterGear: Boolean = false
)
