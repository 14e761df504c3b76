/*
 * Parses a KML stream into polygon layers and exposes them. parseKmlData wraps the stream, builds
 * a namespace-aware pull parser and runs SxKmlParser with empty maps and list. It keeps that
 * parser so polygonList can read its results. Both streams are closed whether parsing succeeds or
 * throws.
 */
package com.ralredex.lib_base.utils.sxkmlparse.parse

import com.ralredex.lib_base.bean.kmlbean.PolygonLayer
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class SxKmlLayer {


    private var kmlParser: SxKmlParser? = null


    @Throws(XmlPullParserException::class)
    private fun createParser(stream: InputStream): XmlPullParser {
        val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
        factory.setNamespaceAware(true)
        val parser: XmlPullParser = factory.newPullParser()
        // A null encoding lets the parser detect it from the XML declaration or byte order mark.
        parser.setInput(stream, null)
        return parser
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseStream(stream: InputStream): SxKmlParser {
        val parser = createParser(stream)

        val sxKmlParser = SxKmlParser(parser, HashMap(), HashMap(), ArrayList());
        sxKmlParser.parseKml()
        return sxKmlParser
    }


    /**
     * Null until a parse completes; each successful parseKmlData call replaces the parser whose
     * list this returns.
     */
    val polygonList: MutableList<PolygonLayer>?
        get() = kmlParser?.polygonList

    @Throws(XmlPullParserException::class, IllegalArgumentException::class, IOException::class)
    fun parseKmlData(stream: InputStream?): SxKmlLayer {
        require(stream != null) { "KML InputStream cannot be null" }
        var bufferedInputStream: BufferedInputStream? = null
        try {
            bufferedInputStream = BufferedInputStream(stream)
            kmlParser = parseStream(bufferedInputStream)
        } finally {
            bufferedInputStream?.close();
            stream.close()
        }
        return this
    }
}
