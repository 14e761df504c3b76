/*
 * Sizes and positions a nudge's primary container from its container style and the campaign's
 * position. setPrimaryContainerDimensions picks the width and height by display size, resolves the
 * margins through transformMarginForInAppPosition, sets the gravity from the position, and then
 * applies all of these as FrameLayout params on the container. transformMarginForInAppPosition
 * converts the style's margin against the device dimensions and pads it for the system bars. It
 * supports only the bottom positions and TOP.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.setLayoutGravity
import app.session.DisplaySize
import exceptions.InAppException
import com.moengage.core.internal.model.Dimensions
import models.MarginSpec
import models.ResolvedMargins
import models.WidgetBuilderMeta
import positions.InAppPosition
import styles.ContainerStyle
import utils.DimensionUtils

internal open class NudgeBuilder(private val widgetBuilderMeta: WidgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_NudgeBuilder"

    fun getWidgetBuilderMeta() = widgetBuilderMeta

    fun setPrimaryContainerDimensions(
        containerLayout: RelativeLayout,
        containerStyle: ContainerStyle,
        campaignDimensions: Dimensions
    ) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$logTag setPrimaryContainerDimensions() : will set primary container dimensions for nudges."
        }
        val layoutParams: FrameLayout.LayoutParams
        val displaySize = containerStyle.displaySize
        if (displaySize == DisplaySize.FULLSCREEN) {
            val fullScreenDimension =
                DimensionUtils.fullScreenDimensions(widgetBuilderMeta.viewCreationMeta, containerStyle)
            widgetBuilderMeta.sdkInstance.logger.log { "$logTag setPrimaryContainerDimensions() : fullScreen dimension: $fullScreenDimension" }
            // The caller's campaignDimensions object is overwritten in place with the full-screen
            // size, so the caller sees the new width and height after this call.
            campaignDimensions.width = fullScreenDimension.width
            campaignDimensions.height = fullScreenDimension.height
            layoutParams = FrameLayout.LayoutParams(
                campaignDimensions.width,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            // Other display sizes keep the campaign width and let the height wrap the content.
            layoutParams = FrameLayout.LayoutParams(
                campaignDimensions.width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // This runs before any layout params are applied, so an unsupported position throws
        // InAppException and leaves the container's params unchanged.
        val inAppPosition =
            transformMarginForInAppPosition(containerStyle.margin, widgetBuilderMeta.payload.position)
        setLayoutGravity(
            widgetBuilderMeta.sdkInstance,
            layoutParams,
            widgetBuilderMeta.payload.position
        )
        when (containerStyle.displaySize) {
            DisplaySize.FULLSCREEN -> {
                // This ORs TOP into the gravity that setLayoutGravity already set, so it must come
                // after that call to keep the gravity bits it set.
                layoutParams.gravity = Gravity.TOP or layoutParams.gravity
                // Full screen adds the status bar height to the resolved top margin. For example,
                // a top margin of 20 with a status bar of 60 gives 80.
                layoutParams.setMargins(
                    inAppPosition.left,
                    inAppPosition.top + widgetBuilderMeta.viewCreationMeta
                        .statusBarHeight,
                    inAppPosition.right,
                    inAppPosition.bottom
                )
            }

            // For TOP, the resolved top margin already includes the status bar height.
            DisplaySize.MINIMISED -> layoutParams.setMargins(
                inAppPosition.left,
                inAppPosition.top,
                inAppPosition.right,
                inAppPosition.bottom
            )

            else -> layoutParams.setMargins(
                inAppPosition.left,
                inAppPosition.top,
                inAppPosition.right,
                inAppPosition.bottom
            )
        }
        containerLayout.setLayoutParams(layoutParams)
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag setPrimaryContainerDimensions() : " }
    }

    fun transformMarginForInAppPosition(
        margin: MarginSpec,
        position: InAppPosition
    ): ResolvedMargins {
        // The spacing is resolved against the device dimensions before any system bar padding is
        // added.
        val spacing = DimensionUtils.transformMargin(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
            margin
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag transformMarginForInAppPosition() : Position: $position" }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: ${getWidgetBuilderMeta()}.viewCreationMeta" }
        when (position) {
            // Bottom positions pad the bottom margin with the navigation bar height. For example,
            // a bottom spacing of 16 with a bar height of 48 gives 64. The arguments go in left,
            // right, top, bottom order.
            InAppPosition.BOTTOM,
            InAppPosition.BOTTOM_LEFT,
            InAppPosition.BOTTOM_RIGHT ->
                return ResolvedMargins(
                    spacing.left,
                    spacing.right,
                    spacing.top,
                    spacing.bottom + widgetBuilderMeta.viewCreationMeta
                        .navigationBarHeight
                )

            // TOP pads only the top margin, adding the status bar height. Any position not listed
            // here throws InAppException.
            InAppPosition.TOP ->
                return ResolvedMargins(
                    spacing.left,
                    spacing.right,
                    spacing.top + widgetBuilderMeta.viewCreationMeta
                        .statusBarHeight, spacing.bottom
                )

            else -> throw InAppException("Unsupported InApp position: $position")
        }
    }
}
