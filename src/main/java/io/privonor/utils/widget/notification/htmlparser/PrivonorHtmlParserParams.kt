/*
 * Holds the html to parse together with the primary color and image loader used when rendering it.
 * The builder normalizes the html as it is set, and clone keeps the same color and loader with new
 * html, which the tag mappers use to parse a tag's inner content.
 */
package io.privonor.utils.widget.notification.htmlparser

import androidx.annotation.ColorInt
import io.privonor.internal.imageloader.PrivonorImageLoader

internal class PrivonorHtmlParserParams(
    var html: String,
    val primaryColor: Int?,
    val imageLoader: PrivonorImageLoader?
) {
    fun clone(html: String) = PrivonorHtmlParserParams(html, primaryColor, imageLoader)

    internal class Builder {
        private var html: String = ""
        private var primaryColor: Int? = null
        private var imageLoader: PrivonorImageLoader? = null

        // Only the exact text "<br />" is replaced; "<br>" and "<br/>" stay in the html unchanged.
        fun setHtml(html: String) = apply {
            // <br /> is not handled as a sequence, so it is turned into a line break
            this.html = html.replace("<br />", "\n")
        }
        fun setPrimaryColor(@ColorInt primaryColor: Int?) = apply { this.primaryColor = primaryColor }
        fun setImageLoader(imageLoader: PrivonorImageLoader?) = apply {
            this.imageLoader = imageLoader
        }
        fun build() = PrivonorHtmlParserParams(html, primaryColor, imageLoader)
    }
}
