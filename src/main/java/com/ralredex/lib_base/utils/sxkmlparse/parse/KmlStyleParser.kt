/*
 * Builds KmlStyle objects and StyleMap lookups from a pull parser positioned on a Style or
 * StyleMap start tag. createStyle reads the id, then loops to the Style end tag, handing LineStyle
 * and PolyStyle sections to helpers. These fill in outline colour and width, or fill colour and
 * the outline and fill flags. Colours pass through kmlColorToHex, which reorders KML's
 * alpha-blue-green-red hex into the alpha-red-green-blue order that Color.parseColor accepts.
 * createStyleMap maps the StyleMap's '#'-prefixed id to the styleUrl of its normal pair. Each
 * helper leaves the shared parser on its own end tag.
 */
package com.ralredex.lib_base.utils.sxkmlparse.parse

import android.graphics.Color
import android.text.TextUtils
import com.ralredex.lib_base.bean.kmlbean.KmlStyle
import com.ralredex.lib_base.utils.sxkmlparse.util.KmlBoolean
import org.xmlpull.v1.XmlPullParser

class KmlStyleParser {

    companion object {

        fun createStyle(parser: XmlPullParser): KmlStyle? {
            val id: String? = parser.getAttributeValue(null, "id")
            // A Style without an id yields null, because a style is identified only by the
            // '#'-prefixed id stored through applyStyleId.
            if (TextUtils.isEmpty(id)) {
                return null
            }
            val kmlStyle = KmlStyle()
            applyStyleId(id!!, kmlStyle)
            var eventType = parser.eventType
            while (!(eventType == XmlPullParser.END_TAG && parser.name == "Style")) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == "LineStyle") {
                        parseLineStyle(parser, kmlStyle)
                    } else if (parser.name == "PolyStyle") {
                        parsePolyStyle(parser, kmlStyle)
                    }
                }
                eventType = parser.next()
            }
            return kmlStyle
        }


        /*解析线样式*/
        private fun parseLineStyle(parser: XmlPullParser, properties: KmlStyle) {
            var eventType = parser.eventType
            while (!(eventType == XmlPullParser.END_TAG && parser.name == "LineStyle")) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == "color") {
                        val editedColor = parser.nextText()
                        applyOutlineColor(editedColor, properties)
                    } else if (parser.name == "width") {
                        val width = parser.nextText()
                        // toFloat throws NumberFormatException on a non-numeric width.
                        applyOutlineWidth(width.toFloat(), properties)
                    }
                }
                eventType = parser.next()
            }
        }

        /*解析面样式*/
        private fun parsePolyStyle(parser: XmlPullParser, properties: KmlStyle) {
            var eventType = parser.eventType
            while (!(eventType == XmlPullParser.END_TAG && parser.name == "PolyStyle")) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.name == "color") {
                        val editedColor = parser.nextText()
                        applyFillColor(editedColor, properties)
                    } else if (parser.name == "outline") {
                        properties.outlineShow =
                            KmlBoolean.parseBoolean(
                                parser.nextText()
                            )
                    } else if (parser.name == "fill") {
                        properties.fill = KmlBoolean.parseBoolean(
                            parser.nextText()
                        )
                    }
                }
                eventType = parser.next()
            }
        }


        fun createStyleMap(parser: XmlPullParser): HashMap<String, String> {
            var styles = HashMap<String, String>()
            var isNormal = false
            // The '#' prefix makes this key take the same form as a styleUrl that references a
            // local style.
            var id = "#"+parser.getAttributeValue(null, "id")
            var eventType = parser.eventType
            while (!(eventType == XmlPullParser.END_TAG && parser.name == "StyleMap")) {
                if (eventType == XmlPullParser.START_TAG) {
                    // nextText is called only when the tag is key, and it consumes the key text.
                    // isNormal then lets only the styleUrl following a normal key be stored.
                    // Resetting it afterward keeps the highlight pair's styleUrl out.
                    if (parser.name == "key" && parser.nextText()=="normal") {
                        isNormal = true
                    }else if (parser.name == "styleUrl" && isNormal == true) {
                        val styleUrl = parser.nextText()
                        styles.put(id,styleUrl)
                        isNormal = false;
                    }
                }
                eventType = parser.next()
            }

           // Holds at most one entry, keyed by this StyleMap's id; a repeated normal pair
           // overwrites it.
           return styles
        }


        /**
         * Apply fill color
         */
        private fun applyFillColor(color: String, styleProperties: KmlStyle) {
            val c = kmlColorToHex(color)
            // parseColor throws IllegalArgumentException if the reordered text is not a valid hex
            // colour.
            styleProperties.fillColor = Color.parseColor("#$c")
        }

        private fun applyOutlineWidth(width: Float, styleProperties: KmlStyle) {
            styleProperties.outLineWidth = width
        }

        /**
         * Apply style ID
         */
        private fun applyStyleId(styleId: String, styleProperties: KmlStyle) {
            // Stored with a leading '#' so it can be compared with styleUrl text, which references
            // a local style as '#id'.
            styleProperties.styleId = "#$styleId"
        }

        /**
         * Apply outline color
         */
        private fun applyOutlineColor(color: String, styleProperties: KmlStyle) {
            val c = kmlColorToHex(color)
            styleProperties.outLineColor = Color.parseColor("#$c")
        }

        /**
         * Convert KML color format to Android color format
         */

        private fun kmlColorToHex(colorParam: String): String {
            var color = colorParam;
            // 先去除前后空白字符
            var start = 0
            var end = color.length - 1
            var trimmed = false
            // The first pass moves start past leading characters with code 32 or below. Once a
            // visible character is found, the same loop walks end backward over trailing ones and
            // stops at the first visible character.
            while (start <= end) {
                val ch = if (!trimmed) color[start] else color[end]
                if (ch.code <= 32) { // 包含回车、换行、制表、空格等不可见字符
                    if (!trimmed) start++ else end--
                } else {
                    if (!trimmed) trimmed = true else break
                }
            }
            color = color.subSequence(start, end + 1).toString()

            // For example ff0000ff (alpha ff, blue 00, green 00, red ff) becomes ffff0000, opaque
            // red, and 0000ff becomes ff0000. Input must be 6 or 8 hex digits: shorter text or
            // seven characters makes substring throw StringIndexOutOfBoundsException.
            return if (color.length > 6) {
                // 处理包含透明度的颜色（AABBGGRR 转为 AARRGGBB）
                color.substring(0, 2) +
                        color.substring(6, 8) +
                        color.substring(4, 6) +
                        color.substring(2, 4)
            } else {
                // 处理不带透明度的颜色（BBGGRR）
                color.substring(4, 6) +
                        color.substring(2, 4) +
                        color.substring(0, 2)
            }
        }
    }

}
