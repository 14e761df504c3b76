/*
 * Maps an image tag to an Image sequence carrying a url, a bundled drawable chosen by token, and a
 * width and height, all read from the tag's attributes. The tag has no inner content.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import io.privonor.R
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence

/**
 * <img href="" token="" width="" height="" />
 * mapped to an Image sequence
 */
internal object ImageSequenceMapper : SequenceMapper() {
    override val startTag: String = "<img"
    override val endTag: String = "/>"

    override fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        sequenceStart: Int
    ): Sequence = with(params.html) {
        // metaData stops before the first '>', so for a self-closing tag it ends with "/". With no
        // '>', it runs to the end of the html.
        val endIndex = indexOf(">", sequenceStart).let {
            if (it == -1) length else it
        }
        val metaData = substring(sequenceStart, endIndex)

        val imageUrl = extractAttribute("href", metaData)
        val imageToken = extractAttribute("token", metaData)
        // A missing or non-integer width, such as "12px", becomes 0; height follows the same rule.
        val width = extractAttribute("width", metaData)?.let {
            try {
                it.toInt()
            } catch (ex: Exception) {
                0
            }
        } ?: 0
        val height = extractAttribute("height", metaData)?.let {
            try {
                it.toInt()
            } catch (ex: Exception) {
                0
            }
        } ?: 0

        // Only the coin token resolves to a drawable. The url is kept whether or not a drawable is
        // found.
        val resDrawable = when (imageToken) {
            "coin" -> ResourcesCompat.getDrawable(activity.resources, R.drawable.notification_coin_icon, null)
            // other tokens can be added like this
            else -> null
        }

        Sequence.Image(MapperSequence(resDrawable, imageUrl, width, height))
    }

    data class MapperSequence(val drawable: Drawable?, val url: String?, val width: Int, val height: Int)
}
