package com.ralredex.lib_base.bean

/**
 * A map point in degrees: lat, lng.
 */
data class CustomLatLng(var lat: Double = 0.0, var lng: Double = 0.0)
