/*
 * Builds the Android view for one in-app widget by choosing a type-specific builder from the
 * widget's type, then applies settings shared by every widget. After creation, the view gets an
 * offset id, clickability, focus flags from the widget's style, accessibility data and its
 * actions. Focusable views also get a focus listener, and InAppViewUtils.configureWidgetView runs
 * last. The WidgetBuilderMeta supplies the SDK instance, context and payload used at each step.
 */
package com.moengage.inapp.internal.engine.builder

import android.view.View
import android.widget.RelativeLayout
import com.moengage.inapp.internal.InAppViewUtils
import com.moengage.inapp.internal.engine.addActionForWidget
import com.moengage.inapp.internal.engine.animateFocusChange
import com.moengage.inapp.internal.engine.applyAccessibility
import com.moengage.inapp.internal.engine.resetFocus
import com.moengage.inapp.internal.engine.builder.widgets.ButtonWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.CloseButtonWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.RatingWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.TextWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.VideoWidgetBuilder
import model.InAppWidget
import model.WidgetBuilderMeta
import com.moengage.core.internal.model.Dimensions
import app.session.Orientation
import app.session.WidgetType

/**
 * @suppress
 */
class WidgetBuilder(private val widgetBuilderMeta: WidgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_WidgetBuilder"

    /**
     * Binds the widget's actions through addActionForWidget, and installs a focus listener only if
     * the view is already focusable, so the caller must set focusability first.
     */
    private fun addActionToWidget(widgetView: View, inAppWidget: InAppWidget, inAppView: View) {

        widgetBuilderMeta.sdkInstance.logger.log { "$logTag addActionToWidget() : adding action to inAppWidget:$inAppWidget" }

        addActionForWidget(
            widgetBuilderMeta.sdkInstance,
            widgetView,
            inAppWidget.actions,
            inAppView,
            widgetBuilderMeta.payload,
        )

        if (widgetView.isFocusable) {
            widgetBuilderMeta.sdkInstance.logger.log { "$logTag addActionToWidget() : adding focus change listener" }

            // When the view gains focus, resetFocus runs with the in-app root view before the
            // focus animation; the animation runs on both gain and loss. Any Throwable is caught
            // and logged at level 1 rather than propagated.
            widgetView.setOnFocusChangeListener { view, hasFocus ->
                try {
                    widgetBuilderMeta.sdkInstance.logger.log { "$logTag onFocusChange() : hasFocus: $hasFocus" }

                    if (hasFocus) {
                        resetFocus(
                            widgetBuilderMeta.context,
                            widgetBuilderMeta.sdkInstance,
                            view,
                            inAppView,
                            widgetBuilderMeta.payload,
                        )
                    }

                    animateFocusChange(widgetBuilderMeta.sdkInstance, view, inAppWidget, hasFocus)
                } catch (t: Throwable) {
                    widgetBuilderMeta.sdkInstance.logger.log(1, t) { "$logTag onFocusChange() :" }
                }
            }
        }
    }

    internal fun createWidget(
        widget: InAppWidget,
        parentOrientation: Orientation,
        primaryContainer: RelativeLayout,
        toExclude: Dimensions,
        inAppView: View,
        updateStartFocusView: (View) -> Unit,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag createWidget() : Creating widget:$widget" }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag createWidget() : toExclude: $toExclude" }

        // The when has no else, so every WidgetType needs a branch. TEXT and FEEDBACK_TEXT share
        // the text builder. RATING and CUSTOM_RATING share the rating builder and differ only in
        // the type passed in. Text and button builders receive updateStartFocusView, while image
        // and video builders receive the primary container.
        val widgetView = when (widget.type) {
            WidgetType.TEXT, WidgetType.FEEDBACK_TEXT ->
                TextWidgetBuilder(widgetBuilderMeta, updateStartFocusView).createTextWidget(
                    widget,
                    parentOrientation,
                    toExclude,
                )
            WidgetType.IMAGE -> ImageWidgetBuilder(widgetBuilderMeta, primaryContainer).createImageWidget(
                widget,
                parentOrientation,
                toExclude,
            )
            WidgetType.BUTTON ->
                ButtonWidgetBuilder(widgetBuilderMeta, updateStartFocusView)
                    .createButtonWidget(widget, parentOrientation, toExclude)
            WidgetType.RATING ->
                RatingWidgetBuilder(widgetBuilderMeta, WidgetType.RATING, inAppView)
                    .createRatingWidget(widget, parentOrientation, toExclude)
            WidgetType.VIDEO ->
                VideoWidgetBuilder(widgetBuilderMeta, primaryContainer)
                    .createVideoWidget(widget, parentOrientation, toExclude)
            WidgetType.CUSTOM_RATING ->
                RatingWidgetBuilder(widgetBuilderMeta, WidgetType.CUSTOM_RATING, inAppView)
                    .createRatingWidget(widget, parentOrientation, toExclude)
            WidgetType.CLOSE_BUTTON ->
                CloseButtonWidgetBuilder(widgetBuilderMeta)
                    .createCloseButtonWidget(widget, parentOrientation, toExclude)
        }
        // The widget id is offset by 30000, so widget id 5 becomes view id 30005.
        widgetView.id = widget.id + 30000
        widgetView.isClickable = true
        applyAccessibility(widgetBuilderMeta.sdkInstance, widgetView, widget.accessibility)
        // Both focus flags come from the widget's style and must be set before addActionToWidget,
        // which decides from isFocusable whether to attach the focus listener.
        val isFocusable: Boolean = widget.component.style.isFocusable
        widgetView.isFocusable = isFocusable
        widgetView.isFocusableInTouchMode = isFocusable
        addActionToWidget(widgetView, widget, inAppView)
        // Runs after every other setting has been applied to the view.
        InAppViewUtils.configureWidgetView(widgetView)
        return widgetView
    }
}
