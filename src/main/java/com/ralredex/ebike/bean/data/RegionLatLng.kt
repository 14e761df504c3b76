/*
 * Immutable coordinate pair whose data-class equality compares the latitude and longitude values.
 */
package com.ralredex.ebike.bean.data

data class RegionLatLng(val lat: Double = 0.0,
                        val lng: Double = 0.0)
