/*
 * Builds a TextView for an in-app text widget from its TextStyle. It sets font size and color and,
 * when the font name matches a bundled font resource, the typeface. Width comes from device
 * dimensions minus the excluded width, height wraps the content, and padding and margins come from
 * the style. It then draws a background drawable with the optional color and border, resolves text
 * gravity, visibility and the line cap. A view whose style has a focused style is handed to the
 * caller's updateStartFocusView callback.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.moengage.inapp.internal.engine.applyBackground
import com.moengage.inapp.internal.engine.colorToInt
import com.moengage.inapp.internal.engine.getTextColor
import com.moengage.inapp.internal.engine.getTextGravity
import com.moengage.inapp.internal.engine.setBorder
import com.moengage.inapp.internal.engine.setLayoutGravity
import coremodel.ViewDimension
import enums.InAppOrientation
import enums.ViewType
import inappmodel.Widget
import inappmodel.WidgetBuilderMeta
import styles.TextStyle
import viewutils.DimensionUtils

/**
 * Builder class for creating text views.
 */
internal class TextWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    val updateStartFocusView: (View) -> Unit,
) : BaseWidgetBuilder(widgetBuilderMeta) {
    private val logTag = "InApp_9.1.0_TextWidget"

    /**
     * Creates a text widget for the in-app.
     *
     * @param widget The Widget object representing the text.
     * @param parentOrientation The InAppOrientation of the parent container.
     * @param toExclude The campaign dimensions to exclude.
     * @return The TextView representing the created text.
     */
    @SuppressLint("DiscouragedApi")
    fun createTextWidget(
        widget: Widget,
        parentOrientation: InAppOrientation,
        toExclude: ViewDimension,
    ): TextView {
        widgetBuilderMeta.sdkInstance.logger.print {
            "$logTag create() : Will create text widget: $widget"
        }
        val textView = TextView(widgetBuilderMeta.context)
        applyComponentProperties(
            textView,
            widget.component,
        )
        val style = widget.component.style as TextStyle
        textView.textSize = style.font.size
        val textColor = getTextColor(widgetBuilderMeta.sdkInstance, style)
        textView.setTextColor(textColor)

        // getIdentifier returns 0 when no font resource has this name in the app package, so the
        // fontId > 0 check keeps the default typeface.
        @Suppress("DiscouragedApi")
        val fontId =
            widgetBuilderMeta.context.resources.getIdentifier(
                style.font.name,
                "font",
                widgetBuilderMeta.context.packageName,
            )
        if (fontId > 0) {
            textView.typeface = ResourcesCompat.getFont(widgetBuilderMeta.context, fontId)
        }

        val dimension =
            DimensionUtils.getViewDimension(widgetBuilderMeta.viewCreationMeta.deviceDimensions, widget.component.style)
        // Unlike the rating builder, the excluded width is subtracted for every campaign type,
        // e.g. 720 - 48 = 672 px.
        dimension.width = dimension.width - toExclude.width
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag createTextView() : Campaign Dimension: $dimension" }
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag createTextView() : toExclude: $toExclude" }
        // The style's computed height is discarded; the text content decides the height.
        dimension.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val padding = DimensionUtils.getPaddingSpacing(style.padding, widgetBuilderMeta.viewCreationMeta.deviceDimensions)
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag createTextView() : Padding: $padding" }
        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag createTextView() : Final Dimensions: $dimension" }
        val layoutParams =
            LinearLayout.LayoutParams(
                dimension.width,
                dimension.height,
            )
        setLayoutGravity(
            layoutParams,
            parentOrientation,
            style,
        )
        val margin =
            DimensionUtils.getMarginSpacing(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style.margin)
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        textView.layoutParams = layoutParams
        val drawable = GradientDrawable()
        // The fill color is applied only when the style has a background color; the border is
        // drawn either way.
        style.background?.color?.let {
            drawable.setColor(
                colorToInt(it),
            )
        }
        style.border?.apply {
            setBorder(this, drawable, widgetBuilderMeta.density)
        }
        applyBackground(textView, drawable)
        val alignment = getTextGravity(style.alignment)
        // An explicit alignment is OR-ed with Gravity.CENTER. Without one, text is centered for
        // campaigns that are not NON_INTRUSIVE and for feedback text. Other widgets keep the
        // TextView's default gravity.
        alignment?.let {
            textView.gravity = Gravity.CENTER or it
        } ?: kotlin.run {
            if (widgetBuilderMeta.campaign.inAppType != "NON_INTRUSIVE" ||
                widget.viewType == ViewType.FEEDBACK_TEXT
            ) {
                textView.gravity = Gravity.CENTER
            }
        }
        textView.visibility = style.visibility.toViewVisibility()
        // A maxLines value of -1 leaves the line count unlimited; any other value caps it and ends
        // overflowing text with an ellipsis.
        if (style.maxLines != -1) {
            textView.maxLines = style.maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        // Only text widgets with a focused style are reported, so the caller can treat this view
        // as the one to focus first.
        if (style.focusedStyle != null) {
            updateStartFocusView(textView)
        }
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag create() : widget: $widget creation completed" }
        return textView
    }
}
