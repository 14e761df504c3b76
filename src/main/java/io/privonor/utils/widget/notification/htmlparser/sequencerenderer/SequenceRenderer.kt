/*
 * Keeps loaded bitmaps by URL in a map that every render reads, so each text passed to onRender
 * holds all images that have arrived so far, and images still loading are left out. Bold and color
 * sequences nest other sequences, so image collection and rendering both recurse through them.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.notification.htmlparser.Sequence
import java.util.concurrent.ConcurrentHashMap

/**
 * Turns parsed sequences into styled text. The text is handed to [onRender] at once; each image
 * given by URL is then loaded through [imageLoader] and the text handed on again with it in place.
 */
internal class SequenceRenderer(
    private val sequenceList: List<Sequence>,
    private val imageLoader: PrivonorImageLoader?,
    private val exec: JoExecutorScope,
    private val onRender: (SpannableString) -> Unit
) {
    /**
     * Filled by load callbacks and read by every render, which may run on different threads.
     */
    private val loaded = ConcurrentHashMap<String, Bitmap>()

    fun renderSequence(activity: Activity) {
        onRender(SpannableString(render(activity, sequenceList)))
        val loader = imageLoader ?: return
        // Only images with no drawable and a non-empty URL are loaded, each URL once even when it
        // appears several times; a failed load does nothing, so that image stays out.
        images(sequenceList).filter { it.drawable == null && !it.url.isNullOrEmpty() }
            .distinctBy { it.url }
            .forEach { image ->
                exec.io {
                    // A width or height of zero or less goes as null, leaving the size to the
                    // loader.
                    loader.loadImage(
                        image.url!!,
                        image.width.takeIf { it > 0 },
                        image.height.takeIf { it > 0 },
                        { bitmap ->
                            loaded[image.url] = bitmap
                            onRender(SpannableString(render(activity, sequenceList)))
                        },
                        {}
                    )
                }
            }
    }

    private fun images(list: List<Sequence>): List<io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper.MapperSequence> =
        list.flatMap {
            when (it) {
                is Sequence.Image -> listOf(it.value)
                is Sequence.Bold -> images(it.value.sequenceList)
                is Sequence.Color -> images(it.value.sequenceList)
                is Sequence.Text -> emptyList()
            }
        }

    /**
     * Spans use exclusive-exclusive flags so text appended after them does not extend them.
     */
    private fun render(activity: Activity, list: List<Sequence>): SpannableStringBuilder {
        val out = SpannableStringBuilder()
        list.forEach { sequence ->
            val start = out.length
            when (sequence) {
                is Sequence.Text -> out.append(sequence.value)
                is Sequence.Bold -> {
                    out.append(render(activity, sequence.value.sequenceList))
                    // The span runs from where this sequence began to the new end, so it covers
                    // all nested output.
                    out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is Sequence.Color -> {
                    out.append(render(activity, sequence.value.sequenceList))
                    // With no color the children are still appended, only unstyled.
                    sequence.value.color?.let {
                        out.setSpan(ForegroundColorSpan(it), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                is Sequence.Image -> {
                    val image = sequence.value
                    // A drawable given by the sequence wins over a loaded bitmap; until the bitmap
                    // arrives neither exists and the image is skipped.
                    val drawable: Drawable? = image.drawable?.mutate()
                        ?: image.url?.let { loaded[it] }?.let { BitmapDrawable(activity.resources, it) }
                    if (drawable != null) {
                        val density = activity.resources.displayMetrics.density
                        // Sizes are in dp: a width of 24 at density 2.0 gives 48 px; zero or less
                        // uses the drawable's own size.
                        val width = if (image.width > 0) (image.width * density).toInt() else drawable.intrinsicWidth
                        val height = if (image.height > 0) (image.height * density).toInt() else drawable.intrinsicHeight
                        drawable.setBounds(0, 0, width, height)
                        // The object replacement character is the one-character placeholder the
                        // ImageSpan draws over.
                        out.append("\uFFFC")
                        out.setSpan(ImageSpan(drawable), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return out
    }
}
