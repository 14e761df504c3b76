/*
 * Parses the html in params into a list of sequences, then hands that list, with the image loader
 * and executor, to SequenceRenderer, whose onRender callback receives the SpannableString it
 * builds.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity
import android.text.SpannableString
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.widget.notification.htmlparser.sequencerenderer.SequenceRenderer

internal object PrivonorHtmlParser {

    fun parseHtml(
        activity: Activity,
        exec: JoExecutorScope,
        params: PrivonorHtmlParserParams,
        onRender: (SpannableString) -> Unit
    ) {
        val sequenceList = SequenceParser.parseSequence(activity, params)
        SequenceRenderer(sequenceList, params.imageLoader, exec, onRender).renderSequence(activity)
    }
}
