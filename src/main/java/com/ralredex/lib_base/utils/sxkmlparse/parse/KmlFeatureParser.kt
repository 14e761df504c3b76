/*
 * Reads one KML Placemark from a pull parser already positioned inside it, collecting its style
 * reference and the outer boundary of a Polygon in its geometry. createPlacemark walks events
 * until the Placemark end tag. A geometry start tag hands the parser to parsePolygonGeometry,
 * which scans forward for a Polygon and passes it to parsePolygon. Coordinate text then flows
 * through parseLatLngList, parseCoordinates and parseCoordinateWithSeparator into SxLatLng values.
 * Every helper advances the same shared parser and returns with it on its own end tag, so the
 * caller's loop resumes from there.
 */
package com.ralredex.lib_base.utils.sxkmlparse.parse

import android.text.TextUtils
import com.ralredex.lib_base.bean.kmlbean.KmlPlaceMark
import com.ralredex.lib_base.bean.kmlbean.KmlPolygon
import com.ralredex.lib_base.bean.kmlbean.SxLatLng
import com.ralredex.lib_base.bean.kmlbean.SxLatLngAlt
import org.xmlpull.v1.XmlPullParser

class KmlFeatureParser {

    companion object {

        fun createPlacemark(parser: XmlPullParser): KmlPlaceMark {
            val placeMark = KmlPlaceMark()
            var eventType = parser.eventType
            while (!(eventType == XmlPullParser.END_TAG && parser.name == "Placemark")) {
                if (eventType == XmlPullParser.START_TAG) {
                    /*解析样式路径ID*/
                    if (parser.name == "styleUrl") {
                        placeMark.apply {
                            // nextText reads the element's text and leaves the parser on the
                            // styleUrl end tag, so the next() below moves past it.
                            styleId = parser.nextText()
                        }
                    } else {
                        /*解析几何*/
                        val pointRegex = "Point|LineString|Polygon|MultiGeometry|Track|MultiTrack".toRegex()
                        // matches needs the whole tag name to match one alternative, so only those
                        // exact element names are treated as geometry.
                        val pointMatch = pointRegex.matches(parser.name)
                        if (pointMatch) {
                            val geometry = parsePolygonGeometry(parser, parser.name);
                            // Only polygon outer boundaries reach latLngList. A Point or
                            // LineString scans to its own end tag and returns null, leaving the
                            // list unchanged. In a MultiGeometry, each later Polygon start tag is
                            // matched again here, so the last polygon with an outer boundary wins.
                            geometry?.mOuterBoundaryCoordinates?.let { it ->
                                placeMark.latLngList = it
                            }
                        }
                    }
                }
                eventType = parser.next()
            }
            return placeMark
        }

        private fun parseLatLngList(coordinate: String?): ArrayList<SxLatLng> {
            val resultArray = arrayListOf<SxLatLng>()
            // Null or empty text gives an empty list, so the !! below is reached only when text is
            // present.
            return if (TextUtils.isEmpty(coordinate)) {
                resultArray
            } else {
                val rawLocations = parseCoordinates(coordinate!!)
                // Altitudes are dropped here, and entries whose latLng is null are skipped.
                rawLocations.map { it.latLng }.forEach {
                    it?.let(resultArray::add)
                }
                resultArray
            }
        }

        private fun parseCoordinates(coordinates: String): ArrayList<SxLatLngAlt> {
            val sxLatLngAltArray = arrayListOf<SxLatLngAlt>()
            val coords: String = coordinates.trim()
            // 按空白字符拆分出每个坐标
            val coord: List<String> = "\\s+".toRegex().split(coords)
            for (coordinate in coord) {
                val c: SxLatLngAlt? = parseCoordinate(coordinate)
                if (c != null) {
                    sxLatLngAltArray.add(c)
                }
            }
            return sxLatLngAltArray
        }

        /**
         * Parse a single coordinate string into a LatLngAlt object.
         */
        private fun parseCoordinate(coordinate: String): SxLatLngAlt? {
            return parseCoordinateWithSeparator(coordinate, ",")
        }

        /**
         * Parse a single coordinate string using the specified separator into a LatLngAlt object.
         */
        private fun parseCoordinateWithSeparator(coordinate: String, separator: String): SxLatLngAlt? {
            // Empty pieces are removed, so "10,20," still gives two parts. Fewer than two parts
            // yields null.
            val parts: List<String> = coordinate.split(separator)
                    .filter { !TextUtils.isEmpty(it) }
            if (parts.size < 2) {
                return null
            }
            val latLng = SxLatLng(parts[1].toDouble(), parts[0].toDouble())
            // Certain kml files use comma separated values with extra whitespace outside of whitespace
            // separation and still have an altitude component
            val alt: Double = if (parts.size > 2) parts[2].toDouble() else 0.0
            // A missing third part gives altitude 0.0.
            return SxLatLngAlt(latLng, alt)
        }

        private fun parsePolygonGeometry(parser: XmlPullParser, name: String): KmlPolygon? {
            var eventType = parser.eventType
            // Starts on a geometry start tag and returns as soon as any Polygon start tag appears,
            // including when that start tag is itself Polygon. Otherwise it stops on the
            // geometry's end tag and returns null.
            while (!(eventType == XmlPullParser.END_TAG && parser.name == name)) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == "Polygon") {
                        return parsePolygon(parser)
                    }
                }
                eventType = parser.next()
            }
            return null
        }

        /*解析几何图形*/
        private fun parsePolygon(parser: XmlPullParser): KmlPolygon {
            val kmlPolygon = KmlPolygon()
            var inOuterId = false
            var eventType = parser.eventType
            // inOuterId records whether the latest boundary element was outerBoundaryIs, so
            // coordinates inside innerBoundaryIs are ignored. With several outer coordinate
            // blocks, the last one wins.
            while (!(eventType == XmlPullParser.END_TAG && parser.name == "Polygon")) {
                if (eventType == XmlPullParser.START_TAG) {
                    val editMatch = "outerBoundaryIs|innerBoundaryIs".toRegex().matches(parser.name)
                    if (editMatch) {
                        inOuterId = parser.name == "outerBoundaryIs"
                    } else if (parser.name == "coordinates" && inOuterId) {
                        kmlPolygon.mOuterBoundaryCoordinates = parseLatLngList(
                            parser.nextText()
                        )
                    }
                }
                eventType = parser.next()
            }
            return kmlPolygon
        }
    }
}
