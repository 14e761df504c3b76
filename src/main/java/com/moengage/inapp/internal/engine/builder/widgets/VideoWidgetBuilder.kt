package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View
import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.builder.nudges.VideoNudgeBuilder
import coremodel.ViewDimension
import enums.InAppOrientation
import exceptions.VideoLoadException
import exceptions.VideoSetupException
import inappmodel.Widget
import inappmodel.WidgetBuilderMeta
import java.io.IOException

/**
 * Builder class for creating video views.
 */
internal class VideoWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    val primaryContainer: RelativeLayout,
) : BaseWidgetBuilder(widgetBuilderMeta) {
    private val logTag = "InApp_9.1.0_VideoWidget"

    /**
     * Creates a video widget for the in-app.
     *
     * @param widget The Widget object representing the video.
     * @param parentOrientation The InAppOrientation of the parent container.
     * @param toExclude The campaign dimensions to exclude.
     * @return The View representing the created video view.
     */
    @Throws(IOException::class, VideoLoadException::class, VideoSetupException::class)
    fun createVideoWidget(
        widget: Widget,
        parentOrientation: InAppOrientation,
        toExclude: ViewDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.print {
            "$logTag create(): will create video view"
        }
        // All building is delegated to the nudge builder.
        val videoBuilder = VideoNudgeBuilder(widgetBuilderMeta, widget)
        // The declared IO, load and setup exceptions propagate to the caller uncaught. The
        // container is passed through unchanged.
        return videoBuilder.createView(
            parentOrientation, primaryContainer, toExclude,
        )
    }
}
