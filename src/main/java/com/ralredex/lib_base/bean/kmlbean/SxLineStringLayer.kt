/*
 * Line points with width and color; toString gives the point count, zero for null.
 */
package com.ralredex.lib_base.bean.kmlbean

class SxLineStringLayer {
    var latLngList : List<SxLatLng>? = null
    var outLineWidth : Float = 1f
    var outLineColor = 0

    override fun toString(): String {
        return "latLngList size -> ${latLngList?.size ?: 0} ;"
    }
}
