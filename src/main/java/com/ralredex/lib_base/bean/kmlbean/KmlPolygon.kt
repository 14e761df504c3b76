/*
 * Holds one polygon's outer boundary as a mutable point list, null until set.
 */
package com.ralredex.lib_base.bean.kmlbean

class KmlPolygon {
    var mOuterBoundaryCoordinates: MutableList<SxLatLng>? = null
}
