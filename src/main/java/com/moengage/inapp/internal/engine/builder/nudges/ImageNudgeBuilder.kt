/*
 * Builds the view for an image or gif nudge: a FrameLayout that stacks the given ImageView under a
 * controller layer with bottom gravity, sized as a 0.9-weight child of a LinearLayout.
 * createNudgeView sets the initial display size before it builds the controller, because the
 * controller is built from getDisplaySize(). Later, when a display size change ends at full
 * screen, the gif file is loaded into the same ImageView once, using the style's border and the
 * density scale.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.inapp.internal.InAppViewUtils
import app.session.DisplaySize
import app.session.Orientation
import com.moengage.core.internal.model.Dimensions
import java.io.File
import models.WidgetBuilderMeta
import styles.WidgetStyle

internal class ImageNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val imageView: ImageView,
    private val gifFile: File?,
    private val style: WidgetStyle
) : NudgeWidgetBuilder(widgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_ImageNudgeBuilder"

    /**
     * Starts true and is cleared at the first gif reload in onDisplaySizeChangeEnd. Nothing in
     * this class sets it back, so later full-screen transitions skip the reload.
     */
    private var shouldReloadGif = true

    fun createNudgeView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: Dimensions
    ): FrameLayout {
        getWidgetBuilderMeta().sdkInstance.logger.log { "$logTag createView() : will create image view" }
        val frameLayout = FrameLayout(getWidgetBuilderMeta().context)
        // The image is added first so that the controller added later is drawn above it, since
        // FrameLayout stacks its children in the order they are added.
        frameLayout.addView(imageView)
        // This must run before createImageController, which receives getDisplaySize() as an
        // argument.
        setDisplaySize(getInitialDisplaySize())
        // This reads imageView.layoutParams, so the ImageView must already have layout params when
        // createNudgeView is called.
        val imageController = createImageController(
            primaryContainerLayout,
            frameLayout,
            Dimensions(imageView.layoutParams.width, imageView.layoutParams.height),
            getDisplaySize(),
            imageView
        )
        frameLayout.addView(imageController)
        frameLayout.setOnClickListener {
            showMediaController(imageController, true)
        }
        // showMediaController runs once when the view is built, and again on every tap of the
        // frame.
        showMediaController(imageController, true)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The weight only takes effect when the frame's parent is a LinearLayout, which is why
        // LinearLayout params are used here.
        layoutParams.weight = 0.9F
        frameLayout.setLayoutParams(layoutParams)
        getWidgetBuilderMeta().sdkInstance.logger.log { "$logTag createView() : completed" }
        return frameLayout
    }

    fun createImageController(
        primaryContainer: RelativeLayout,
        imageContainer: FrameLayout,
        imageDimension: Dimensions,
        displaySize: DisplaySize,
        imageView: ImageView
    ): FrameLayout {
        getWidgetBuilderMeta().sdkInstance.logger.log { "$logTag getImageController(): Will create the image/gif controller" }
        val frameLayout = FrameLayout(getWidgetBuilderMeta().context)
        addMediaControls(
            primaryContainer,
            imageContainer,
            imageDimension,
            displaySize,
            frameLayout,
            imageView
        )
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        frameLayout.setLayoutParams(layoutParams)
        // The controller starts GONE, so it takes no space until something makes it visible.
        frameLayout.setVisibility(View.GONE)
        getWidgetBuilderMeta().sdkInstance.logger.log { "$logTag getImageController(): Will create the image/gif controller" }
        return frameLayout
    }

    override fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        super.onDisplaySizeChangeEnd(displaySize)
        getWidgetBuilderMeta().sdkInstance.logger.log { "$logTag onDisplaySizeChangeEnd(): " }
        // The gif is loaded again only the first time the nudge reaches full screen.
        if (shouldReloadGif && displaySize == DisplaySize.FULLSCREEN && gifFile != null) {
            getWidgetBuilderMeta().sdkInstance.logger.log { "$logTag onDisplaySizeChangeEnd(): reloading gif " }
            // The flag is cleared before loadGif runs, so a load that throws or a repeated
            // full-screen event still won't trigger another reload.
            shouldReloadGif = false
            InAppViewUtils.loadGif(
                getWidgetBuilderMeta().sdkInstance,
                getWidgetBuilderMeta().context,
                imageView,
                gifFile,
                style.border,
                getWidgetBuilderMeta().densityScale
            )
        }
    }

    override fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        super.onDisplaySizeChangeStart(displaySize)
    }
}
