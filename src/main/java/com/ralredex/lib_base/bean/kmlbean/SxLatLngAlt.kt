/*
 * Pairs a nullable coordinate with an altitude that defaults to 0.0.
 */
package com.ralredex.lib_base.bean.kmlbean

data class SxLatLngAlt(val latLng: SxLatLng?, val alt: Double=0.0) {}
