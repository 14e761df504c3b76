/*
 * Maps a color tag to a Color sequence. Its inner content is parsed recursively into child
 * sequences, and a color int is chosen from the opening tag's hex and token attributes.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.utils.widget.notification.htmlparser.SequenceParser

/**
 * <color hex="" token="">Foo</color> ;
 * the inner content is parsed into its own sequences
 */
internal object ColorSequenceMapper : SequenceMapper() {
    override val startTag: String = "<color"
    override val endTag: String = "</color>"

    override fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        sequenceStart: Int
    ): Sequence = with(params.html) {
        val fromIndex = indexOf(">", sequenceStart) + 1

        // For <color hex="#FF0000">x</color> at 0, fromIndex is 21 and endIndex is 22, so metaData
        // is the whole opening tag and the content is "x".
        val endIndex = indexOf(endTag, sequenceStart).let { endIndex ->
            if (endIndex == -1) length else endIndex
        }
        // metaData covers only the opening tag, not the inner content.
        val metaData = substring(
            sequenceStart,
            if (fromIndex in (sequenceStart + 1)..endIndex) fromIndex else endIndex
        )

        val subString = substring(fromIndex, endIndex)
        val innerSequence = SequenceParser.parseSequence(
            activity,
            params.clone(subString)
        )

        // A hex value that Color.parseColor rejects gives a null color instead of an exception.
        val color = extractAttribute("hex", metaData)?.let { hexColor ->
            try {
                Color.parseColor(hexColor)
            } catch (ex: Exception) {
                null
            }
        }
        val colorFromToken = extractAttribute("token", metaData)
        // A token attribute overrides hex entirely: primary_color takes params.primaryColor, which
        // may be null, and any other token yields null even when hex is valid.
        val finalColor = when (colorFromToken) {
            null -> color
            "primary_color" -> params.primaryColor
            // other tokens can be added like this
            else -> null
        }

        Sequence.Color(MapperSequence(finalColor, innerSequence))
    }

    data class MapperSequence(@ColorInt val color: Int?, val sequenceList: List<Sequence>)
}
