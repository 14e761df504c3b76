package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence

/**
 * One tag of the notification html: where it starts and ends, and how it maps to a [Sequence].
 */
internal abstract class SequenceMapper {
    abstract val startTag: String
    abstract val endTag: String

    abstract fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        sequenceStart: Int
    ): Sequence

    /** Where this tag next starts at or after [startIndex], or -1. */
    open fun checkStartIndex(startIndex: Int, html: String): Int = html.indexOf(startTag, startIndex)

    /** Where parsing goes on after this tag's end; -1 when the tag is unclosed or ends the html. */
    fun checkEndIndex(startIndex: Int, html: String): Int {
        val tagStart = checkStartIndex(startIndex, html)
        if (tagStart == -1) return -1
        val end = html.indexOf(endTag, tagStart)
        if (end == -1) return -1
        val next = end + endTag.length
        return if (next >= html.length) -1 else next
    }

    /** The value of [name]="..." (or '...') in [metaData], or null. */
    protected fun extractAttribute(name: String, metaData: String): String? =
        Regex("""\b${Regex.escape(name)}\s*=\s*(["'])(.*?)\1""").find(metaData)?.groupValues?.get(2)
}
