/*
 * Maps a bold tag to a Bold sequence whose children come from running the same parser on the tag's
 * inner content, so bold can contain color, image or plain text.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.utils.widget.notification.htmlparser.SequenceParser

/**
 * <b>Foo</b> ;
 * the inner content is parsed into its own sequences
 */
internal object BoldSequenceMapper : SequenceMapper() {
    override val startTag: String = "<b"
    override val endTag: String = "</b>"

    /** "<b>" or "<b" with attributes; "<br>" and other tags that begin with b are not bold. */
    private val boldStart = Regex("<b[\\s>]")

    /**
     * Returns the index of the '<' of the first bold opening at or after startIndex, or -1 if
     * there is none.
     */
    override fun checkStartIndex(startIndex: Int, html: String): Int =
        boldStart.find(html, startIndex)?.range?.first ?: -1

    override fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        sequenceStart: Int
    ): Sequence = with(params.html) {
        val fromIndex = indexOf(">", sequenceStart) + 1
        // The first "</b>" after the tag ends the content, so for "<b>yo</b>" at 0 the content
        // spans indexes 3 to 5, giving "yo". Without a closing tag, the content runs to the end of
        // the html.
        val endIndex = indexOf(endTag, sequenceStart).let { endIndex ->
            if (endIndex == -1) length else endIndex
        }
        val subString = substring(fromIndex, endIndex)
        val innerSequence = SequenceParser.parseSequence(
            activity,
            params.clone(subString)
        )

        Sequence.Bold(
            MapperSequence(innerSequence)
        )
    }

    data class MapperSequence(val sequenceList: List<Sequence>)
}
