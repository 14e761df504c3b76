/*
 * Carries one polygon's points with its fill and outline style; toString reports both flags and
 * the point count, counting a null list as zero.
 */
package com.ralredex.lib_base.bean.kmlbean

class PolygonLayer {
    var latLngList : List<SxLatLng>? = null
    var outLineWidth : Float = 1f
    var fillColor = 0
    var outLineColor = 0
    var fill : Boolean = true
    var outlineShow : Boolean = true;

    override fun toString(): String {
        return "fill -> ${fill} ; outlineShow -> $outlineShow ; latLngList size -> ${latLngList?.size ?: 0} ;"
    }
}
