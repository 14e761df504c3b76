/*
 * Builds the ImageView for an in-app image widget, taking a static-bitmap path or a GIF path
 * depending on whether the content is a GIF. create() first checks that the Glide classes are
 * present and computes a target box with getImageDimensions. loadGif or loadBitmap then downloads
 * the file through InAppFileManager, keeps the width, recomputes the height to keep the aspect
 * ratio, and sets provisional layout params. create() rebuilds those params with gravity, margins
 * and padding, and for a resizeable GIF hands the view and the GIF file to ImageNudgeBuilder,
 * whose view is returned instead.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.getPrimaryContainerStyle
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.engine.utils.transformPadding
import com.moengage.inapp.internal.engine.getScaledBitmap
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.loadGifOnMainThread
import com.moengage.inapp.internal.loadImage
import com.moengage.inapp.internal.hasRequiredGlideClasses
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import app.session.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.ImageStyle
import com.moengage.inapp.internal.repository.InAppFileManager
import java.io.File

/**
 * primaryContainer is used only for resizeable GIFs, where it is handed to
 * ImageNudgeBuilder.createView.
 */
internal class ImageWidget(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val primaryContainer: RelativeLayout
) : BaseWidget(widgetBuilderMeta) {

    private val tag = "InApp_8.7.1_ImageWidget"

    /**
     * A resizeable GIF is sized from the container style: full-screen dimensions when the display
     * size is FULLSCREEN, otherwise percentages of the device dimensions. Any other image is sized
     * from its own style percentages. toExclude is subtracted with no clamping, so a campaign box
     * of 800x600 with toExclude 40x20 gives 760x580. Only the width survives, because the load
     * methods overwrite the height.
     */
    fun getImageDimensions(
        isResizeableGif: Boolean,
        containerStyle: ContainerStyle,
        style: ImageStyle,
        toExclude: ViewDimension
    ): ViewDimension {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getImageDimensions() : " }

        // campaign dimension : w and h of image or gif after scaling
        val campaignDimension = if (isResizeableGif) {
            if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
                widgetBuilderMeta.viewCreationMeta.getFullScreenViewDimension(containerStyle).also {
                    widgetBuilderMeta.sdkInstance.logger.log { "$tag getImageDimensions(): fullscreen Dimensions: $it" }
                }
            } else {
                getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                    containerStyle
                )
            }
        } else {
            getViewDimensionsFromPercentage(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                style
            )
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag getImageDimensions(): campaign Dimensions:$campaignDimension" }
        return ViewDimension(
            width = campaignDimension.width - toExclude.width,
            height = campaignDimension.height - toExclude.height
        )
    }

    fun loadBitmap(
        imageView: ImageView,
        widget: InAppWidget,
        campaignDimension: ViewDimension,
        border: Border
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : will load bitmap in ImageView." }

        if (widget.component.content == null) return
        val inAppFileManager = InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
        // A null bitmap throws ImageNotFoundException, which propagates out of create so no widget
        // is built.
        val imageFromUrl =
            inAppFileManager.getImageFromUrl(
                widgetBuilderMeta.context,
                widget.component.content,
                widgetBuilderMeta.payload.campaignId
            ) ?: throw ImageNotFoundException("Image download failure")

        // The height comes from the bitmap's own ratio applied to the target width, with integer
        // division. A 1000x500 bitmap and width 600 give 500*600/1000 = 300. The caller's
        // campaignDimension object is changed in place.
        val dimension = ViewDimension(imageFromUrl.width, imageFromUrl.height)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : Image dimensions: $dimension" }

        // update image dimensions to preserve the image aspect ratio
        campaignDimension.height = (dimension.height * campaignDimension.width) / dimension.width

        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : Final dimensions: $campaignDimension" }

        // These params mainly carry width and height back to create, which reads them and then
        // replaces them.
        imageView.layoutParams = LinearLayout.LayoutParams(
            campaignDimension.width,
            campaignDimension.height
        )

        // The bitmap is scaled to the final box before loading, so the ImageView shows it at
        // exactly the size of its layout params.
        val resizedBitmap = getScaledBitmap(imageFromUrl, campaignDimension)
        loadImage(
            widgetBuilderMeta.context,
            widgetBuilderMeta.sdkInstance,
            imageView,
            resizedBitmap,
            border,
            widgetBuilderMeta.densityScale,
            false
        )

        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadBitmap() : completed" }
    }

    fun loadGif(
        imageView: ImageView,
        isResizeableGif: Boolean,
        widget: InAppWidget,
        imageStyle: ImageStyle,
        campaignDimension: ViewDimension,
        border: Border
    ): File? {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadGif() : will load gif in ImageView." }
        // With no content, null is returned and create passes a null file on to the nudge builder.
        if (widget.component.content == null) {
            return null
        }

        val inAppFileManager = InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
        val gifFromUrl =
            inAppFileManager.getGifFromUrl(widget.component.content, widgetBuilderMeta.payload.campaignId)
        // A returned File is rejected unless it also exists on disk.
        if (gifFromUrl == null || !gifFromUrl.exists()) {
            throw ImageNotFoundException("Gif Download failure")
        }

        // The GIF file is not decoded for size; the ratio comes from the style's realWidth and
        // realHeight. With a real size of 400x300 and width 800, the height is
        // (300*800/400).toInt() = 600, and fractions are truncated.
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag loadGif() : Real dimensions: ViewDimension(width:${imageStyle.realWidth.toInt()}, height: ${imageStyle.realHeight.toInt()}"
        }

        // update image dimensions to preserve the image aspect ratio
        campaignDimension.height =
            ((imageStyle.realHeight * campaignDimension.width) / imageStyle.realWidth).toInt()

        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadGif() : Final Dimensions: $campaignDimension" }

        // A resizeable GIF gets centered FrameLayout params and FIT_XY, which stretches the frames
        // to the box. Other GIFs get LinearLayout params and FIT_CENTER, which keeps the ratio
        // inside the box.
        if (isResizeableGif) {
            val params = FrameLayout.LayoutParams(
                campaignDimension.width,
                campaignDimension.height
            )
            params.gravity = Gravity.CENTER
            imageView.layoutParams = params
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            imageView.layoutParams = LinearLayout.LayoutParams(
                campaignDimension.width,
                campaignDimension.height
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        loadGifOnMainThread(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.context,
            imageView,
            gifFromUrl,
            border,
            widgetBuilderMeta.densityScale
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$tag loadGif() : completed" }
        // The downloaded file is returned so create can give it to ImageNudgeBuilder.
        return gifFromUrl
    }

    override fun create(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: ViewDimension
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Will create image widget: $widget" }

        // The check covers static images as well as GIFs and fails before any download starts.
        if (!hasRequiredGlideClasses()) {
            widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR) { "$tag create() : Image is of gif type, Glide dependency is missing" }
            throw UnsupportedOperationException("Library support not found: Image and GIF require Glide library.")
        }

        // Null content counts as not a GIF, so it takes the bitmap path.
        val isGif = widget.component.content != null && CoreUtils.isGif(widget.component.content)
        val containerStyle = getPrimaryContainerStyle(widgetBuilderMeta.payload)
        // A GIF is resizeable only when the primary container's style has a non-null displaySize.
        val isResizeableGif = isGif && containerStyle.displaySize != null
        // The unchecked cast throws ClassCastException if the widget style is not an ImageStyle.
        val imageStyle = widget.component.style as ImageStyle
        val campaignDimension = getImageDimensions(
            isResizeableGif,
            containerStyle,
            imageStyle,
            toExclude
        )

        var unScaledFile: File? = null
        val imageView = ImageView(widgetBuilderMeta.context)

        // create imageView and set content on it.
        if (isGif) {
            unScaledFile = loadGif(
                imageView,
                isResizeableGif,
                widget,
                imageStyle,
                campaignDimension,
                imageStyle.border
            )
        } else {
            loadBitmap(imageView, widget, campaignDimension, imageStyle.border)
        }
        // view layout params
        val params = FrameLayout.LayoutParams(
            imageView.layoutParams.width,
            imageView.layoutParams.height
        )
        // Width and height are read from the params the load method set. Resizeable GIFs are
        // centered, and everything else gets its gravity from setLayoutGravity based on the parent
        // orientation and the image style.
        if (isResizeableGif) {
            params.gravity = Gravity.CENTER
        } else {
            setLayoutGravity(params, parentOrientation, imageStyle)
        }

        // calculate spacing and apply it
        val spacing = transformMargin(widgetBuilderMeta.viewCreationMeta.deviceDimensions, imageStyle.margin)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Image marginSpacing: $spacing" }
        params.setMargins(spacing.left, spacing.top, spacing.right, spacing.bottom)
        // Non-resizeable views get LinearLayout params. That constructor copies the size and
        // margins but not a FrameLayout gravity, so gravity is copied by hand.
        imageView.layoutParams = if (isResizeableGif) {
            params
        } else {
            LinearLayout.LayoutParams(params).apply { gravity = params.gravity }
        }

        // Padding is applied after the layout params and uses the same device dimensions, with the
        // arguments in the opposite order to transformMargin.
        val padding = transformPadding(imageStyle.padding, widgetBuilderMeta.viewCreationMeta.deviceDimensions)
        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : Image Padding: $padding" }
        imageView.setPadding(padding.left, padding.top, padding.right, padding.bottom)

        // create container for nudges
        if (isResizeableGif) {
            // For a resizeable GIF, the builder wraps imageView, and its view replaces imageView
            // as the widget's view.
            widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : resizeable gif, creating container" }
            val nudgeBuilder = ImageNudgeBuilder(
                widgetBuilderMeta,
                imageView,
                unScaledFile,
                imageStyle
            )
            return nudgeBuilder.createView(parentOrientation, primaryContainer, toExclude)
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag create() : widget: $widget creation completed" }
        // Non-resizeable images and GIFs are returned as the bare ImageView with the params set
        // above.
        return imageView
    }
}
