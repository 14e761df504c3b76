/*
 * Builds an interactive rating bar for an in-app widget, picking either a standard star bar or an
 * icon-based custom bar from the builder's view type. Each branch sets the star count and step
 * size, and takes width from device dimensions and style and height from barHeight scaled by
 * density. The shared tail then enables user input, trims width for NON_INTRUSIVE campaigns,
 * applies gravity and margin layout params, and draws the style's border on a fresh
 * GradientDrawable. Only the custom bar gets a change listener, which maps the chosen rating to an
 * icon, writes its value into the widget's rating-change sub-actions and dispatches the action
 * through ActionHandler on the current activity.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import actions.RatingChangeAction
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.ActivityHolder
import com.moengage.inapp.internal.engine.applyBackground
import com.moengage.inapp.internal.engine.applyRatingToActions
import com.moengage.inapp.internal.engine.colorToInt
import com.moengage.inapp.internal.engine.findRatingChangeAction
import com.moengage.inapp.internal.engine.setBorder
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar
import components.CustomRatingComponent
import coremodel.ViewDimension
import enums.InAppOrientation
import enums.RatingType
import enums.ViewType
import inappmodel.Widget
import inappmodel.WidgetBuilderMeta
import styles.BaseRatingStyle
import styles.CustomRatingStyle
import styles.RatingStyle
import viewutils.DimensionUtils

/**
 * Builder class for creating rating bars.
 *
 * Creates [ViewType.RATING] bars and custom rating bars.
 */
internal class RatingWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val viewType: ViewType,
    private val inAppView: View,
) : BaseWidgetBuilder(widgetBuilderMeta) {
    private val logTag = "InApp_9.1.0_RatingWidget"

    /**
     * Creates a rating widget for the in-app.
     *
     * @param widget The Widget object representing the rating.
     * @param parentOrientation The InAppOrientation of the parent container.
     * @param toExclude The campaign dimensions to exclude.
     * @return The View representing the created rating bar.
     */
    fun createRatingWidget(
        widget: Widget,
        parentOrientation: InAppOrientation,
        toExclude: ViewDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.print {
            "$logTag create() : Will create rating widget: $widget, viewType: $viewType"
        }
        // These three vals are declared without initializers, and each branch below assigns all of
        // them once, so the shared code after the if/else can read them.
        val ratingBar: BaseRatingBar
        val dimension: ViewDimension
        val style: BaseRatingStyle
        if (viewType == ViewType.RATING) {
            @Suppress("MagicNumber")
            ratingBar = MoERatingBar(widgetBuilderMeta.context)
            style = widget.component.style as RatingStyle
            ratingBar.numStars = style.numberOfStars
            // With half steps, five stars allow ratings 0.5, 1.0, 1.5 and so on up to 5.0;
            // otherwise only whole values.
            if (style.isHalfStepAllowed) {
                ratingBar.stepSize = .5f
            } else {
                ratingBar.stepSize = 1f
            }
            val colorId = colorToInt(style.color)
            ratingBar.setColor(colorId)
            // Height is barHeight in dp converted to pixels and truncated, e.g. barHeight 20 at
            // density 2.5 gives 50 px.
            dimension = ViewDimension(
                DimensionUtils.getViewDimension(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style).width,
                (style.barHeight * widgetBuilderMeta.density).toInt(),
            )
        } else {
            ratingBar = MoECustomRatingBar(
                widgetBuilderMeta.context,
                RatingType.STAR,
            )
            // The casts here and below throw ClassCastException if the component's style or type
            // does not match the custom rating view type.
            style = widget.component.style as CustomRatingStyle

            ratingBar.numStars = style.numberOfStars
            // Whole steps only, because the listener looks up icons by the integer part of the
            // rating.
            ratingBar.stepSize = 1f
            ratingBar.setRatingIcons(
                (widget.component as CustomRatingComponent).ratingIcons,
            )
            dimension = ViewDimension(
                DimensionUtils.getViewDimension(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style).width,
                (style.barHeight * widgetBuilderMeta.density).toInt(),
            )
            // Only the custom bar reacts to rating changes here; the standard bar gets no listener
            // from this builder.
            ratingBar.setRatingChangeListener(widget = widget)
        }
        // Marks the bar as not an indicator so the user can change the rating.
        ratingBar.setIsIndicator(false)
        // Width is reduced only for NON_INTRUSIVE campaigns, e.g. 600 - 40 = 560 px.
        if (widgetBuilderMeta.campaign.inAppType == "NON_INTRUSIVE") {
            dimension.width = dimension.width - toExclude.width
        }
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag create() : Campaign dimensions: $dimension" }

        val layoutParams =
            LinearLayout.LayoutParams(
                dimension.width,
                dimension.height,
            )
        // Gravity is set from the parent orientation and the style, before the margins are
        // applied.
        setLayoutGravity(layoutParams, parentOrientation, style)
        val margin = DimensionUtils.getMarginSpacing(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style.margin)
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)

        ratingBar.layoutParams = layoutParams
        // No fill color is set on this drawable; only the style's border, when present, is drawn
        // on it.
        val drawable = GradientDrawable()
        style.border?.apply {
            setBorder(this, drawable, widgetBuilderMeta.density)
        }
        applyBackground(ratingBar, drawable)
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag create() : widget: $widget creation completed" }
        return ratingBar
    }

    /**
     * Set a rating change listener on the rating bar.
     */
    private fun MoECustomRatingBar.setRatingChangeListener(widget: Widget) {
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag setOnCustomRatingBarChangeListener() : " }
        // Every step runs inside try/catch, so a failing lookup or action is logged instead of
        // escaping the view callback.
        this.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            try {
                widgetBuilderMeta.sdkInstance.logger.print {
                    "$logTag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating"
                }
                // The rating-change action is looked up from the widget's actions on every change;
                // without one, the new rating triggers nothing.
                val action: RatingChangeAction? =
                    findRatingChangeAction(widget.actions)
                if (action == null) {
                    widgetBuilderMeta.sdkInstance.logger.print {
                        "$logTag setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null."
                    }
                    return@setOnRatingBarChangeListener
                }

                // Picks the icon entry for the integer rating, e.g. a rating of 3.0 uses entry 3;
                // a missing entry stops handling.
                val ratingWidget = (widget.component as CustomRatingComponent).ratingIcons[rating.toInt()]
                if (ratingWidget == null) {
                    widgetBuilderMeta.sdkInstance.logger.print(level = 1) {
                        "$logTag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating"
                    }
                    return@setOnRatingBarChangeListener
                }

                // The icon's value is written into the nested actions before dispatch, so they
                // carry the selected rating.
                applyRatingToActions(action.actions, ratingWidget.value)

                val accessibility = ratingWidget.accessibility
                // Sets the bar's own content description from the icon, and clears it when the
                // icon has no accessibility data.
                contentDescription = accessibility?.text

                // Without a current activity the action is not dispatched, though the rating value
                // has already been applied to the actions.
                val activity = ActivityHolder.getActivity() ?: run {
                    widgetBuilderMeta.sdkInstance.logger.print {
                        "$logTag addAction() : Activity is null, Returning"
                    }
                    return@setOnRatingBarChangeListener
                }
                // The in-app's root view, not the rating bar, is passed as the view the action was
                // performed on.
                ActionHandler(activity, widgetBuilderMeta.sdkInstance).onActionPerformed(
                    inAppView,
                    action,
                    widgetBuilderMeta.campaign,
                )
            } catch (throwable: Throwable) {
                widgetBuilderMeta.sdkInstance.logger.print(1, throwable) {
                    " $logTag setOnCustomRatingBarChangeListener() : "
                }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.print { "$logTag setOnCustomRatingBarChangeListener() : completed" }
    }
}
