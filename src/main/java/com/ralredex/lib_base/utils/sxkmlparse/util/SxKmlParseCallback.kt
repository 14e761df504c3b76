/*
 * Delivers parsed KML polygons, or null when loading them fails.
 */
package com.ralredex.lib_base.utils.sxkmlparse.util

import com.ralredex.lib_base.bean.kmlbean.PolygonLayer

interface SxKmlParseCallback {
    fun parsePolygonResult(polygonList: MutableList<PolygonLayer>?)
}
