/*
 * Walks an XmlPullParser event stream and collects three kinds of KML element into collections the
 * caller supplies and that are filled in place: styles go into mStyles keyed by id, style-map
 * entries go into mStyleMaps, and placemarks go into placeMarkList. Whole subtrees of tags named
 * in the skip list are passed over. The parsing of each element is handed to KmlStyleParser and
 * KmlFeatureParser. polygonList reads whatever placeMarkList holds at that moment, so parseKml
 * must run first if the result is to include the parsed placemarks. Each placemark's style id is
 * looked up through the style map first, then directly in the styles, and a fixed default look is
 * used when neither matches.
 */
package com.ralredex.lib_base.utils.sxkmlparse.parse

import android.graphics.Color
import android.text.TextUtils
import com.ralredex.lib_base.bean.kmlbean.KmlPlaceMark
import com.ralredex.lib_base.bean.kmlbean.KmlStyle
import com.ralredex.lib_base.bean.kmlbean.PolygonLayer
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import kotlin.text.Regex

class SxKmlParser(
    val parser: XmlPullParser?,
    val mStyles: HashMap<String, KmlStyle>,
    val mStyleMaps: HashMap<String, String>,
    val placeMarkList: MutableList<KmlPlaceMark>
) {

    // Tag Constants
    private val styleTag = "Style"
    private val styleMapTag = "StyleMap"
    private val placemarkTag = "Placemark"
    /**
     * These are alternatives of one regex, and Regex.matches needs the whole tag name to equal one
     * of them: "end" matches, but "endTime" does not.
     */
    private val skipTagsPattern = "altitude|altitudeModeGroup|altitudeMode|begin|bottomFov" +
            "|cookie|displayName|displayMode|end|expires|extrude|flyToView|gridOrigin|httpQuery" +
            "|leftFov|linkDescription|linkName|linkSnippet|listItemType|maxSnippetLines" +
            "|maxSessionLength|message|minAltitude|minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent" +
            "|maxLodPixels|maxHeight|maxWidth|near|NetworkLink|NetworkLinkControl|overlayXY" +
            "|range|refreshMode|refreshInterval|refreshVisibility|rightFov|roll|rotationXY" +
            "|screenXY|shape|sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale" +
            "|viewFormat|viewRefreshMode|viewRefreshTime|when"


    /**
     * Returns null when a placemark has no coordinates, so such placemarks are left out of
     * polygonList.
     */
    private fun createPolygonLayer(kmlPlaceMark: KmlPlaceMark):PolygonLayer?{
        val latLngList = kmlPlaceMark.latLngList
        if (latLngList.isNullOrEmpty()){
            return null
        }
        val polygonLayer = PolygonLayer()
        polygonLayer.latLngList = latLngList

        val styleId = kmlPlaceMark.styleId
        if (TextUtils.isEmpty(styleId)){
            applyDefaultStyle(polygonLayer)
        }else{
            // An id found here is an alias whose value is the real key into mStyles: a placemark
            // styled "m1" that maps to "s1" takes mStyles["s1"].
            val styleKey = mStyleMaps[styleId]
            // The id has no style-map entry, so the id itself is tried as a key into mStyles.
            if (TextUtils.isEmpty(styleKey)){
                val sxStyle = mStyles[styleId]
                if (sxStyle != null){
                    applyStyle(polygonLayer,sxStyle)
                }else{
                    applyDefaultStyle(polygonLayer)
                }
            }else{
                val sxStyle = mStyles[styleKey]
                if (sxStyle != null){
                    applyStyle(polygonLayer,sxStyle)
                }else{
                    applyDefaultStyle(polygonLayer)
                }
            }
        }

        return polygonLayer

    }

    /**
     * Outline and fill share one RGB value. Color.parseColor reads the 8-digit form as #AARRGGBB,
     * so the outline is opaque and the fill has alpha 0x4d, about 30%.
     */
    private fun applyDefaultStyle(mPolygonLayer:PolygonLayer){
        mPolygonLayer.outLineColor = Color.parseColor("#ff5000e6") // 边框颜色
        mPolygonLayer.outLineWidth = 2F
        mPolygonLayer.outlineShow = true
        mPolygonLayer.fill = true // 是否填充的

        mPolygonLayer.fillColor = Color.parseColor("#4d5000e6") // 填充颜色
    }

    /**
     * All five visual fields are copied, so nothing from the default style remains on a styled
     * layer.
     */
    private fun applyStyle(mPolygonLayer:PolygonLayer,kmlStyle: KmlStyle){
        mPolygonLayer.outLineColor = kmlStyle.outLineColor
        mPolygonLayer.outLineWidth = kmlStyle.outLineWidth
        mPolygonLayer.outlineShow = kmlStyle.outlineShow
        mPolygonLayer.fill = kmlStyle.fill
        mPolygonLayer.fillColor = kmlStyle.fillColor
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun skipElement(parser: XmlPullParser) {
        // Throws IllegalStateException unless the parser is on a start tag.
        check(parser.eventType == XmlPullParser.START_TAG)
        // This counts depth, starting at 1 for the current element. For <a><b/></a>: start b gives
        // 2, end b gives 1, end a gives 0, and the loop stops with the parser on a's end tag.
        var skippedElements = 1
        while (skippedElements != 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> skippedElements++
                XmlPullParser.END_TAG -> skippedElements--
            }
        }
    }


    /**
     * Rebuilt on every access, so each read returns a new list.
     */
    val polygonList: MutableList<PolygonLayer>
    get() {
        val list = mutableListOf<PolygonLayer>()
        placeMarkList.forEach { kmlPlaceMark ->
            createPolygonLayer(kmlPlaceMark)?.let { list.add(it) }
        }
        return list
    }

    /**
     * Parse kml and sort out styles, style maps and placemarks from it.
     *
     * @throws XmlPullParserException if parsing of styles, style maps or placemarks fails
     * @throws IOException            if parsing of styles, style maps or placemarks fails
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseKml() {
        // With a null parser, parseKml returns without touching any collection.
        if (parser != null) {
            // Parsing starts from wherever the parser is currently positioned, not necessarily the
            // document start.
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val skipTagsRegex: Regex = skipTagsPattern.toRegex()
                    // After a skip, the parser sits on the skipped element's end tag. None of the
                    // three name checks below match skip-list names, and next() moves past that
                    // tag.
                    if (skipTagsRegex.matches(parser.name)) {
                        // Skip elements we are not interested in
                        skipElement(parser)
                    }
                    if (parser.name == styleTag) {
                        // There is a Style tag
                        val style = KmlStyleParser.createStyle(parser)
                        if (style != null) {
                            // A later style with the same id replaces the earlier one.
                            mStyles[style.styleId] = style
                        }
                    }
                    if (parser.name == styleMapTag) {
                        // There is a StyleMap tag
                        mStyleMaps.putAll(KmlStyleParser.createStyleMap(parser))
                    }
                    if (parser.name == placemarkTag) {
                        // There is a Placemark tag
                        placeMarkList.add(KmlFeatureParser.createPlacemark(parser))
                    }
                }
                eventType = parser.next()
            }
        }
    }
}
