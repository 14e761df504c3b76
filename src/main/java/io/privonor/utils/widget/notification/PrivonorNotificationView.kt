/*
 * Renders one notification card from an inflated layout: a title, an HTML message, an image, and a
 * close button ringed by a progress indicator. PrivonorNotification drives the card through its
 * setters. It also reads and writes the card's two atomic flags, expired and panning, to decide
 * when the card may be removed. The message text arrives asynchronously and is applied on the UI
 * executor.
 */
package io.privonor.utils.widget.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.loadImageOrHide
import io.privonor.utils.widget.setTextOrHide
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParser
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
internal class PrivonorNotificationView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(activity, attrs, defStyleAttr) {

    private val titleView: TextView
    private val messageView: TextView
    private val closeContainer: FrameLayout
    private val imageView: ImageView
    private val progressIndicator: CircularProgressIndicator
    /**
     * Becomes true on the first dismiss and is never reset here; both the timeout and the end of a
     * swipe check it.
     */
    private val isExpired = AtomicBoolean(false)
    private val isPanning = AtomicBoolean(false)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.privonor_notification_layout, this, true)

        titleView = findViewById(R.id.notification_title)
        messageView = findViewById(R.id.notification_message)
        closeContainer = findViewById(R.id.notification_close_container)
        imageView = findViewById(R.id.notification_image)
        progressIndicator = findViewById(R.id.notification_close_progress)

        // A determinate ring on a 0 to 100 scale, starting full, matching the 0 to 100 animator in
        // scheduleAutoDismiss.
        progressIndicator.isIndeterminate = false
        progressIndicator.setProgress(100)
        progressIndicator.max = 100

        // Clickable, so touches on the card are handled by it rather than going to the activity
        // beneath.
        isClickable = true
        isFocusable = true

        setMarginTop(activity)
    }

    private fun setMarginTop(activity: Activity) {
    }

    fun getIsExpired(): Boolean = isExpired.get()

    /**
     * Returns the flag itself, not its value, so the caller can test and clear it in one
     * compareAndSet.
     */
    fun getIsPanning(): AtomicBoolean = isPanning

    fun setIsExpired(isExpired: Boolean) = this.isExpired.set(isExpired)

    fun setIsPanning(isPanning: Boolean) = this.isPanning.set(isPanning)

    fun setTitle(text: String?) = titleView.setTextOrHide(text)

    fun setImage(@DrawableRes resourceId: Int?) = imageView.loadImageOrHide(null, resourceId)

    fun setImage(bitmap: Bitmap) = imageView.setImageBitmap(bitmap)

    fun setCloseOnClickListener(listener: OnClickListener) =
        closeContainer.setOnClickListener(listener)

    fun setMessage(
        activity: Activity,
        html: String?,
        @ColorInt primaryColor: Int?,
        imageLoader: PrivonorImageLoader,
        exec: JoExecutorScope
    ) {
        // A null message is parsed as an empty string; the parser returns its result through the
        // callback, which moves to the UI executor before touching the TextView.
        PrivonorHtmlParser.parseHtml(
            activity,
            exec,
            PrivonorHtmlParserParams.Builder()
                .setHtml(html ?: "")
                .setPrimaryColor(primaryColor)
                .setImageLoader(imageLoader)
                .build()
        ) { parsed ->
            exec.ui {
                messageView.text = parsed
                // LinkMovementMethod makes links in the parsed text respond to taps.
                messageView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Animates from the current value to the new one, and is called on every animator frame.
     */
    fun setProgress(progress: Int) = progressIndicator.setProgressCompat(progress, true)
}
