/*
 * Immutable latitude and longitude pair with value equality; both default to 0.0.
 */
package com.ralredex.lib_base.bean.kmlbean

data class SxLatLng(val latitude: Double=0.0, val longitude: Double=0.0) {}
