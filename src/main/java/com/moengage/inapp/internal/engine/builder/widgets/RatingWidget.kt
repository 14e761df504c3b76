/*
 * Builds the Android view for an in-app rating widget, choosing a star rating bar or a custom-icon
 * rating bar by the view type given at construction. create() casts the widget's style to the
 * matching model, and for the custom bar also its component. It sizes the bar from device
 * dimensions and density, then applies gravity, margins, border and background before returning
 * it. For the custom bar only, rating changes are wired to the widget's rating-change action,
 * which ActionHandler performs with inAppView as the acting view.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.addContentToSetTextAction
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.filterRatingChangeActionFromList
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.customrating.CustomRatingComponent
import com.moengage.inapp.internal.model.customrating.RatingIcon
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.RatingType
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.BaseRatingStyle
import com.moengage.inapp.internal.model.style.CustomRatingStyle
import com.moengage.inapp.internal.model.style.RatingStyle
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar

/**
 * viewType picks the bar that create() builds, and any value other than RATING gives the custom
 * bar; inAppView is only handed to ActionHandler when a rating-change action runs.
 */
internal class RatingWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val viewType: ViewType,
    private val inAppView: View,
) : BaseWidget(widgetBuilderMeta) {

    private val logTag = "InApp_8.7.1_RatingWidget"

    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$logTag create() : Will create rating widget: $widget, viewType: $viewType"
        }
        val ratingBar: BaseRatingBar
        val style: BaseRatingStyle
        val dimensions: ViewDimension

        // Any viewType other than RATING takes the custom branch, so the style must then be a
        // CustomRatingStyle and the component a CustomRatingComponent, or the casts throw
        // ClassCastException.
        if (viewType == ViewType.RATING) {
            val staticRatingBar = MoERatingBar(widgetBuilderMeta.context)
            ratingBar = staticRatingBar
            val ratingStyle = widget.component.style as RatingStyle
            style = ratingStyle

            ratingBar.setNumStars(ratingStyle.numberOfRatings)
            // With half steps a five-star bar can hold values such as 3.5; otherwise ratings move
            // in whole units.
            if (ratingStyle.isHalfStepAllowed) {
                ratingBar.setStepSize(0.5f)
            } else {
                ratingBar.setStepSize(1.0f)
            }
            staticRatingBar.setColor(getColor(ratingStyle.color))
            // Width comes from the percentage-to-device conversion, height from realHeight scaled
            // by densityScale and truncated; for example, realHeight 40 at densityScale 2.75 gives
            // 110 px.
            dimensions = ViewDimension(
                getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions, ratingStyle
                ).width,
                (ratingStyle.realHeight * widgetBuilderMeta.densityScale).toInt(),
            )
        } else {
            val customRatingBar = MoECustomRatingBar(widgetBuilderMeta.context, RatingType.STAR)
            ratingBar = customRatingBar
            val ratingStyle = widget.component.style as CustomRatingStyle
            style = ratingStyle

            ratingBar.setNumStars(ratingStyle.numberOfRatings)
            // Whole steps keep each rating an integer, so the listener's rating.toInt() lookup in
            // ratingIcons hits an exact key.
            ratingBar.setStepSize(1.0f)

            val icons: Map<Int, RatingIcon> =
                (widget.component as CustomRatingComponent).ratingIcons
            customRatingBar.setRatingIcons(icons)

            dimensions = ViewDimension(
                getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                    ratingStyle,
                ).width,
                (ratingStyle.realHeight * widgetBuilderMeta.densityScale).toInt(),
            )
            // Only the custom bar gets a change listener here; the star bar built above has none
            // attached in this class.
            attachRatingChangeListener(customRatingBar, widget)
        }

        // Not an indicator, so the user can change the rating by touch.
        ratingBar.setIsIndicator(false)
        // For non-intrusive templates the excluded width is taken off, so 900 px minus 60 px
        // leaves 840 px; dimensions was built in this call, so only this widget's size changes.
        if (widgetBuilderMeta.payload.templateType == "NON_INTRUSIVE") {
            dimensions.width -= toExclude.width
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Campaign dimensions: $dimensions" }
        val layoutParams =
            LinearLayout.LayoutParams(dimensions.width, dimensions.height)
        setLayoutGravity(
            layoutParams,
            parentOrientation,
            style,
        )
        val margins =
            transformMargin(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                style.margin,
            )
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)

        ratingBar.setLayoutParams(layoutParams)

        // A new GradientDrawable is made for each widget; the border is drawn onto it only when
        // the style has one, and the shape is set as the background either way.
        val shape = GradientDrawable()
        style.border?.getBorder(shape, widgetBuilderMeta.densityScale)
        applyBackgroundToView(ratingBar, shape)

        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : widget: $widget creation completed" }
        return ratingBar
    }

    /**
     * Sets a listener that, on a rating change, adds the selected icon's description to the
     * rating change action and performs it.
     */
    private fun attachRatingChangeListener(ratingBar: MoECustomRatingBar, widget: InAppWidget) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() : " }
        // The whole body is wrapped in a catch of Throwable that logs the error, so a failure
        // while handling a change does not escape the listener.
        ratingBar.setOnRatingBarChangeListener { bar, rating, fromUser ->
            try {
                widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating" }
                // When the widget has no rating-change action, the change is ignored.
                val actionMeta = filterRatingChangeActionFromList(widget.actions)
                if (actionMeta == null) {
                    widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null." }
                    return@setOnRatingBarChangeListener
                }
                val component = widget.component as CustomRatingComponent
                // The rating truncated to Int is the key, so 3.0 looks up icon 3; a rating with no
                // icon logs an error and stops.
                val ratingIcon = component.ratingIcons[rating.toInt()]

                if (ratingIcon == null) {
                    widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR) { "$logTag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating" }
                    return@setOnRatingBarChangeListener
                }
                // The description is written into actionMeta's actions before the activity check,
                // so a null activity leaves the text added but performs nothing.
                addContentToSetTextAction(actionMeta.actions, ratingIcon.description)
                val activity = InAppModuleManager.getActivity()
                if (activity == null) {
                    widgetBuilderMeta.sdkInstance.logger.log { "$logTag addAction() : Activity is null, Returning" }
                    return@setOnRatingBarChangeListener
                }
                // A new ActionHandler is built for each change, bound to whatever activity is
                // current at that moment.
                val actionHandler = ActionHandler(activity, widgetBuilderMeta.sdkInstance)
                actionHandler.onActionPerformed(inAppView, actionMeta, widgetBuilderMeta.payload)
            } catch (e: Throwable) {
                widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR, e) { " $logTag setOnCustomRatingBarChangeListener() : " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() : completed" }
    }
}
