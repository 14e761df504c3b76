/*
 * Binds one card into a reusable list row. It hides the optional views, then reads the widgets of
 * the card's first template and sends each one, by position and type, to the image, header,
 * message or button setup. The image is sized from the screen width after fixed gaps, with a
 * different divisor for landscape or tablet screens than for portrait. Taps on the row or the
 * button hide the unclicked indicator and pass the card to the action handler. A long press offers
 * deletion through the adapter.
 */
package com.moengage.cards.ui.internal.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.text.HtmlCompat
import com.moengage.core.internal.utils.DeviceUtils
import com.moengage.core.internal.model.Dimensions
import com.moengage.core.internal.model.SdkInstance
import com.bumptech.glide.Glide
import com.moengage.cards.ui.R
import com.moengage.cards.ui.adapter.CardListAdapter
import com.moengage.cards.ui.adapter.ViewHolder
import com.moengage.cards.ui.internal.ActionHandler as CardActionHandler
import com.moengage.cards.ui.internal.CategoryNamesProvider
import com.moengage.cards.ui.internal.ImageLoader
import com.moengage.cards.ui.widgets.MoEUnClickedIndicator
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.enums.WidgetType

@Keep
internal open class BasicViewHolder(
    val view: View,
    private val sdkInstance: SdkInstance
) : ViewHolder(view) {

    private val tag = "CardsUI_3.0.0_BasicViewHolder"

    /**
     * Returns a square size in pixels. For example, on a 1080 px wide screen where 8 dp is 24 px,
     * the gap is 48 and 1032 px remain. Portrait gives 1032 / 6 = 172, and landscape or tablet
     * gives 1032 / 10 = 103 after integer division.
     */
    private fun getImageViewDimensions(context: Context): Dimensions {
        val deviceDimensions = DeviceUtils.getDeviceDimensions(context)
        // Subtracts an 8 dp margin on each side of the row.
        val totalGap = 2 * DeviceUtils.dpToPx(context, 8.0)
        val availableWidth = deviceDimensions.width - totalGap
        sdkInstance.logger.log { "$tag getImageViewDimensions() : Device Dimension: $deviceDimensions" }
        if (DeviceUtils.isLandscape(context) || DeviceUtils.isTablet(context)) {
            sdkInstance.logger.log { "$tag getImageViewDimensions() : Device is either in landscape mode or it is a tablet." }
            val calculatedSize = availableWidth / 10
            val imageViewDimensions = Dimensions(calculatedSize, calculatedSize)
            sdkInstance.logger.log { "$tag getImageViewDimensions() : ImageView Demension: $imageViewDimensions" }
            return imageViewDimensions
        }
        sdkInstance.logger.log { "$tag getImageViewDimensions() : Device is in portrait mode." }
        val size = availableWidth / 6
        val imageDimension = Dimensions(size, size)
        sdkInstance.logger.log { "$tag getImageViewDimensions() : ImageView Dimension: $imageDimension" }
        return imageDimension
    }

    /**
     * Views are looked up once, when the holder is built, and are reused on every bind.
     */
    private val image: ImageView = view.findViewById(R.id.imageView)
    private val header: TextView = view.findViewById(R.id.header)
    private val unClickedIndicator: MoEUnClickedIndicator = view.findViewById(R.id.unClickedIndicator)
    private val message: TextView = view.findViewById(R.id.message)
    private val time: TextView = view.findViewById(R.id.time)
    private val ctaButton: Button = view.findViewById(R.id.ctaButton)
    private val pinIndicator: ImageView = view.findViewById(R.id.pin)

    /**
     * Row views are recycled, so optional views left visible by an earlier card must be hidden
     * before new widgets are applied. The header and time are not reset here.
     */
    private fun resetDefaultState(context: Context) {
        image.visibility = View.GONE
        message.visibility = View.GONE
        unClickedIndicator.visibility = View.GONE
        ctaButton.visibility = View.GONE
        pinIndicator.visibility = View.GONE
        view.setBackgroundColor(context.resources.getColor(R.color.moe_card_background_color))
    }

    /**
     * The widget text is the image URL. When it is empty, the image stays hidden from the reset
     * and no load starts.
     */
    private fun setUpImage(activity: Activity, widget: CardWidget) {
        val imageViewDimensions = getImageViewDimensions(activity)
        if (widget.text.isEmpty().not()) {

            /**
             * sets the height and width of the image view
             */
            image.layoutParams.height = imageViewDimensions.height
            image.layoutParams.width = imageViewDimensions.width
            image.visibility = View.VISIBLE

            /**
             * Custom placeholder from the config, else the default one
             */
            val placeholder = if (sdkInstance.initConfig.cardsConfig.placeholderImage > -1) {
                this.sdkInstance.initConfig.cardsConfig.placeholderImage
            } else {
                R.drawable.moe_card_placeholder
            }
            // A GIF URL plays as a GIF only when the device supports it. Otherwise the image loads
            // as a center-cropped still.
            if (DeviceUtils.isGifUrl(widget.text) && DeviceUtils.isGifSupported()) {
                Glide.with(activity).asGif().load(widget.text).placeholder(placeholder).into(image)
            } else {
                Glide.with(activity).load(widget.text).centerCrop().placeholder(placeholder)
                    .into(image)
            }
        }
    }

    /**
     * The button appears only when its text is non-empty, and the text is rendered from HTML.
     */
    private fun setupCta(widget: CardWidget, activity: Activity, card: Card) {
        if (widget.text.isEmpty().not()) {
            ctaButton.text = HtmlCompat.fromHtml(widget.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            ctaButton.visibility = View.VISIBLE
            // A new action handler is built on each tap. The widget position tells it which widget
            // was clicked.
            ctaButton.setOnClickListener {
                unClickedIndicator.visibility = View.GONE
                val actionHandler = CardActionHandler(sdkInstance)
                actionHandler.onActionClick(
                    activity,
                    widget.action,
                    card,
                    widget.position
                )
            }
        } else {
            sdkInstance.logger.log { "$tag setupCta() : Widget text missing will not show widget." }
        }
    }

    /**
     * Call once per bind. The click and long-press listeners replace those set by any earlier bind
     * of this holder.
     */
    internal fun onBind(activity: Activity, card: Card, imageLoader: ImageLoader, position: Int, cardListAdapter: CardListAdapter) {
        val appContext = activity.applicationContext
        resetDefaultState(appContext)
        // Only the first template is read, so the card must have at least one template.
        val rawPayloadTemplate = card.content.templates[0]
        // A widget is handled only when both its position and its type match. Any other pairing is
        // skipped, and a repeated match is applied again over the earlier result.
        rawPayloadTemplate.widgets.forEach { widget ->
            sdkInstance.logger.log { "$tag onBind() : Widget: $widget" }
            when {
                widget.position == 0 && widget.type == WidgetType.IMAGE -> {
                    setUpImage(activity, widget)
                }
                // The header is set even when its text is empty.
                widget.position == 1 && widget.type == WidgetType.TEXT -> {
                    header.text = HtmlCompat.fromHtml(widget.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                widget.position == 2 && widget.type == WidgetType.TEXT -> {
                    if (widget.text.isEmpty().not()) {
                        message.text = HtmlCompat.fromHtml(widget.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        message.visibility = View.VISIBLE
                    } else {
                        sdkInstance.logger.log(1) { "$tag onBind() : Widget text missing will not show widget." }
                    }
                }
                widget.position == 3 && widget.type == WidgetType.BUTTON -> {
                    setupCta(widget, activity, card)
                }
                else -> {
                    /*ignore*/
                }
            }
        }
        // The pin shows only for a pinned card that sits at adapter position 0.
        if (card.meta.isPinned && position == 0) {
            pinIndicator.visibility = View.VISIBLE
        }
        if (card.meta.state.isClicked.not()) {
            unClickedIndicator.visibility = View.VISIBLE
        }
        view.setOnClickListener {
            unClickedIndicator.visibility = View.GONE
            val actionHandler = CardActionHandler(sdkInstance)
            actionHandler.onCardClick(activity, rawPayloadTemplate.id, card)
        }
        // let runs even when style or color is null, so the isNullOrEmpty check guards parseColor.
        // Otherwise the background colour from the reset stays.
        rawPayloadTemplate.style?.color.let {
            if(!it.isNullOrEmpty()) {
                view.setBackgroundColor(Color.parseColor(it))
            }
        }
        // Returns true so the long press is consumed. The position and card removed are the ones
        // captured at bind time.
        view.setOnLongClickListener {
            sdkInstance.logger.log { "$tag onBind() : Long click callback" }
            val items: Array<CharSequence> = arrayOf(activity.applicationContext.getString(R.string.moe_card_delete_title))
            AlertDialog.Builder(activity).setItems(items) { _, _ ->
                cardListAdapter.removeCard(position, card)
            }.create().show()
            true
        }
        // The timestamp is multiplied by 1000, so it is handled as seconds and formatted as
        // milliseconds.
        time.text =
            CategoryNamesProvider.formatTime(this.sdkInstance, card.meta.timestamp.times(1000))
    }
}
