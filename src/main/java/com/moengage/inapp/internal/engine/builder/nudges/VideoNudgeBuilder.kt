/*
 * Builds the video widget of an in-app nudge: a FrameLayout holding a MoEVideoView with an overlay
 * of play, pause and, when the clip has sound, audio controls. createView gets a local video Uri
 * from TlvCodecs, reads the clip's size and audio flag with getVideoMeta, sizes the view from the
 * campaign dimension and the clip's aspect ratio, and wires the error, prepared, click and
 * completion listeners. The MediaPlayer passed to the prepared listener is kept in a field so that
 * updateVolume, called from that listener and from the audio buttons, can apply the view's mute
 * state to it. Sizes are computed once before playback and again once the player reports the real
 * video size.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.inapp.R
import com.moengage.inapp.internal.AppUsageRecord
import com.moengage.inapp.internal.LocationCallback2
import com.moengage.inapp.internal.repository.TlvCodecs
import com.moengage.inapp.internal.widgets.MoEVideoView
import components.VideoComponent
import enums.ControlType
import app.session.DisplaySize
import app.session.Orientation
import exceptions.InAppException
import exceptions.WidgetBuilderException
import com.moengage.core.internal.model.Dimensions
import java.io.IOException
import listeners.VideoPlaybackListener
import model.CouponThemeHelper
import model.InAppWidget
import model.WidgetBuilderMeta
import utils.DimensionUtils

/**
 * Turns one in-app widget whose content is a VideoComponent into a nudge view; all state is per
 * instance, so each builder backs a single video widget.
 */
internal class VideoNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val inAppWidget: InAppWidget,
) : NudgeWidgetBuilder(widgetBuilderMeta) {

    private val tag = "InApp_9.1.0_VideoNudgeBuilder"
    private val videoView = MoEVideoView(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context)
    private val mediaRepository = TlvCodecs(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
    /**
     * The cast throws ClassCastException at construction if the widget content is not a
     * VideoComponent.
     */
    private val videoComponent: VideoComponent = inAppWidget.content as VideoComponent
    /**
     * Assigned only inside the prepared listener; updateVolume reads it, so volume changes depend
     * on the player having been prepared.
     */
    private lateinit var mediaPlayer: MediaPlayer

    /**
     * Throws WidgetBuilderException when no video Uri is found, and InAppException when the video
     * metadata cannot be read.
     */
    @Throws(InAppException::class, WidgetBuilderException::class, IOException::class)
    override fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: Dimensions,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView() : Will create video widget: $inAppWidget"
        }
        val containerStyle = primaryContainerStyle
        orientation = this.orientation
        val nudgeContainer = FrameLayout(widgetBuilderMeta.context)

        val videoUri =
            mediaRepository.getVideoUri(
                videoComponent.url ?: "", widgetBuilderMeta.metaData.campaignId
            )

        // With no Uri there is nothing to play, so building stops here rather than returning an
        // empty container.
        if (videoUri == null) {
            throw WidgetBuilderException("Error while fetching video from url: ${videoComponent.url}")
        }

        // Playback errors are logged here, and the recovery work is handed to the SDK task handler
        // instead of being run inside the callback.
        videoView.setOnErrorListener { _, errorCode, extraCode ->
            widgetBuilderMeta.sdkInstance.logger.log(1) {
                "$tag createView(): onErrorListener(): error type:$errorCode, extra: $extraCode"
            }

            // Inside the task, showNudge is called with the campaign object built for this
            // campaign and the primary container, and a failure record with a fixed reason code is
            // then stored for the campaign.
            widgetBuilderMeta.sdkInstance.taskHandler.submit {
                try {
                    widgetBuilderMeta.sdkInstance.logger.log(1) {
                        "$tag createView(): onErrorListener(): handling error"
                    }
                    val handler =
                        AppUsageRecord.getInstance(widgetBuilderMeta.sdkInstance).nudgeViewHandler
                    val campaign =
                        LocationCallback2.getInstance(
                            widgetBuilderMeta.metaData, widgetBuilderMeta.sdkInstance
                        )
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag createView(): onErrorListener(): dismiss ${widgetBuilderMeta.metaData.campaignId}"
                    }
                    handler.showNudge(widgetBuilderMeta.context, campaign, primaryContainerLayout)
                    AppUsageRecord.getFailureTracker(widgetBuilderMeta.sdkInstance)
                        .storeFailureData(
                            widgetBuilderMeta.metaData,
                            "IMP_VDO_LOAD_FLR"
                        )
                } catch (e: Throwable) {
                    widgetBuilderMeta.sdkInstance.logger.log(1, e) {
                        "$tag createView(): onErrorListener(): "
                    }
                }
            }
            // Returning true tells the platform the error was handled, so the completion listener
            // is not triggered by the error.
            true
        }

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView(): videoUri: $videoUri"
        }
        // The Uri is set on the view before its metadata is read; the same Uri feeds both the
        // player and getVideoMeta.
        videoView.setVideoURI(videoUri)
        val mediaMeta = this.getVideoMeta(videoUri)

        val campaignDimension =
            DimensionUtils.getCampaignDimension(widgetBuilderMeta.displayMeta.campaignDimens, containerStyle)

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView(): Campaign Dimension: $campaignDimension"
        }

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView(): Video Dimension: ${mediaMeta.dimensions}"
        }
        // Only the height follows the clip's aspect ratio, using integer math. Fullscreen: width
        // 1080 and a 1920x1080 clip give height 1080*1080/1920 = 607. Minimised keeps the campaign
        // width: 600 with a 640x360 clip gives 600*360/640 = 337. Other sizes keep the campaign
        // dimension unchanged.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                val fullScreenDimension =
                    DimensionUtils.getFullScreenDimension(widgetBuilderMeta.displayMeta, containerStyle)
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag createView(): fullScreen dimension: $fullScreenDimension"
                }
                campaignDimension.width = fullScreenDimension.width
                campaignDimension.height =
                    fullScreenDimension.width * mediaMeta.dimensions.height / mediaMeta.dimensions.width
            }

            DisplaySize.MINIMISED -> {
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag createView(): setting displaySize: minimised"
                }
                campaignDimension.height = campaignDimension.width * mediaMeta.dimensions.height / mediaMeta.dimensions.width
            }

            else -> {
                /* do nothing */
            }
        }

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView(): final computed dimension: $campaignDimension"
        }

        // Only the width is reduced by the excluded space; the height computed above stays the
        // same, e.g. 600 - 40 = 560 wide by 337 high.
        campaignDimension.width = campaignDimension.width - toExclude.width

        val videoLayoutParams =
            FrameLayout.LayoutParams(campaignDimension.width, campaignDimension.height).apply {
                gravity = Gravity.CENTER
            }

        videoView.layoutParams = videoLayoutParams

        nudgeContainer.addView(videoView)

        // The controller is built before the prepared listener is registered, because that
        // listener and the click and completion handlers all use it.
        val videoController = createVideoController(
            primaryContainerLayout, nudgeContainer, mediaMeta, displaySize
        )

        // Runs once the player is ready. Scaling is set to fit with cropping, the mute state is
        // applied to the player and the controls are shown.
        videoView.setOnPreparedListener { player ->
            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag createView(): onPrepareListener(): currentPosition= ${player.currentPosition} videoHeight= ${player.videoHeight} videoWidth= ${player.videoWidth} aspectRatio= ${player.videoWidth / player.videoHeight.toFloat()}"
            }
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            mediaPlayer = player // will update the player for volume control
            updateVolume()
            showController(videoController, true)

            // The size is recomputed from the player's own video size. Fullscreen uses the
            // fullscreen width with the player's aspect ratio. Minimised adds the excluded width
            // back, so 560 + 40 restores the full 600 while keeping the earlier height.
            when (displaySize) {
                DisplaySize.FULLSCREEN -> {
                    val fullScreenDimension =
                        DimensionUtils.getFullScreenDimension(widgetBuilderMeta.displayMeta, containerStyle)
                    videoView.layoutParams.width = fullScreenDimension.width
                    videoView.layoutParams.height =
                        fullScreenDimension.width * player.videoHeight / player.videoWidth
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag createView(): onPrepareListener(): fullscreen dimensions: $fullScreenDimension"
                    }
                }

                DisplaySize.MINIMISED -> {
                    videoView.layoutParams.width = campaignDimension.width + toExclude.width
                    videoView.layoutParams.height = campaignDimension.height
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag createView(): onPrepareListener(): minimised dimensions: $campaignDimension"
                    }
                }

                else -> {
                    /* do nothing */
                }
            }

            // Applies the layout params changed above to the view.
            videoView.updateLayout()
        }

        // Tapping anywhere on the video shows the controls again.
        nudgeContainer.setOnClickListener {
            showController(videoController, true)
        }

        // At the end of playback the video is paused and reset, and showController is called with
        // false instead of the true used on prepare and tap.
        videoView.setOnCompletionListener {
            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag createView(): setOnCompletion(): "
            }
            videoView.pause()
            videoView.resetVideo()
            showController(videoController, false)
        }

        nudgeContainer.addView(videoController)

        // The container is given a weight of 0.90 inside a LinearLayout parent, with full width
        // and content height.
        val videoPercent = 0.90f
        val weightParams =
            LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = videoPercent
                gravity = Gravity.CENTER
            }

        nudgeContainer.layoutParams = weightParams
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createView() : created widget: $inAppWidget"
        }
        return nudgeContainer
    }

    /**
     * Builds the overlay of controls on top of the video. Play and pause are always added, and the
     * mute and unmute pair is added only when the clip has audio. The overlay fills the video
     * container and starts hidden until showController makes it visible.
     */
    private fun createVideoController(
        primaryContainer: RelativeLayout,
        videoContainer: FrameLayout,
        mediaMeta: CouponThemeHelper,
        displaySize: DisplaySize,
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getVideoController() : Will create video controller"
        }
        val controller = FrameLayout(widgetBuilderMeta.context)

        // Both centred buttons start GONE; the playback listener below decides which one shows.
        val playButton = createImageView(Gravity.CENTER, R.drawable.moengage_inapp_play).apply {
            setOnClickListener {
                videoView.start()
            }
            visibility = View.GONE
        }
        playButton.contentDescription = videoComponent.accessibilityLabels[ControlType.PLAY]?.text()
        controller.addView(playButton)

        val pauseButton = createImageView(Gravity.CENTER, R.drawable.moengage_inapp_pause).apply {
            contentDescription = videoComponent.accessibilityLabels[ControlType.PAUSE]?.text()
            setOnClickListener {
                videoView.pause()
            }
            visibility = View.GONE
        }
        controller.addView(pauseButton)

        // Each toggle first checks the view's real playing state, so a callback that does not
        // match that state leaves both buttons unchanged.
        videoView.setVideoPlaybackListener(object : VideoPlaybackListener {
            override fun onStart() {
                if (videoView.isPlaying) {
                    playButton.visibility = View.GONE
                    pauseButton.visibility = View.VISIBLE
                }
            }

            override fun onPause() {
                if (!videoView.isPlaying) {
                    pauseButton.visibility = View.GONE
                    playButton.visibility = View.VISIBLE
                }
            }
        })

        if (mediaMeta.hasAudio) { // create audio buttons only when the media has audio
            val audioOffButton =
                createImageView(Gravity.START or Gravity.BOTTOM, R.drawable.moengage_inapp_mute)
            audioOffButton.contentDescription = videoComponent.accessibilityLabels[ControlType.MUTE]?.text()
            val audioOnButton =
                createImageView(Gravity.START or Gravity.BOTTOM, R.drawable.moengage_inapp_unmute)
            audioOnButton.contentDescription = videoComponent.accessibilityLabels[ControlType.UNMUTE]?.text()

            // The button drawn with the unmute icon turns mute on, and the button drawn with the
            // mute icon turns it off. Each one then pushes the new state to the player and swaps
            // which button is visible.
            audioOnButton.setOnClickListener {
                videoView.setMute(true)
                updateVolume()
                updateAudioButtons(true, audioOffButton, audioOnButton)
            }

            audioOffButton.setOnClickListener {
                videoView.setMute(false)
                updateVolume()
                updateAudioButtons(false, audioOffButton, audioOnButton)
            }

            controller.addView(audioOffButton)
            controller.addView(audioOnButton)
            // The audio buttons start in the state matching a true flag, before the user touches
            // them.
            updateAudioButtons(true, audioOffButton, audioOnButton)
        }

        // Sizing of the video and its controller is delegated with the clip dimensions and display
        // size.
        setVideoDimensions(
            primaryContainer, videoContainer, mediaMeta.dimensions, displaySize, controller, videoView
        )

        val controllerLayoutParams =
            FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                .apply {
                    gravity = Gravity.CENTER
                }
        controller.layoutParams = controllerLayoutParams

        controller.visibility = View.GONE
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getVideoController() : completed"
        }
        return controller
    }

    /**
     * Reads width, height and the has-audio flag from the video at the Uri. Any failure, including
     * missing width or height, non-numeric values or a retriever error, is logged and rethrown as
     * a single InAppException. The retriever is always released in the finally block.
     */
    @Throws(InAppException::class, IOException::class)
    private fun getVideoMeta(uri: Uri): CouponThemeHelper {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getVideoMeta() : uri: $uri"
        }
        val dataSource = MediaMetadataRetriever()
        val metadata: CouponThemeHelper
        try {
            dataSource.setDataSource(widgetBuilderMeta.context, uri)
            val videoWidth = dataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?: throw InAppException("unable to parse video width")
            val videoHeight = dataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?: throw InAppException("unable to parse video height")
            // The audio flag counts as true only for the value "yes", in any case. A missing value
            // means false.
            val hasVideo = dataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            metadata =
                CouponThemeHelper(
                    dimensions = Dimensions(videoWidth.toInt(), videoHeight.toInt()),
                    hasAudio = hasVideo?.equals("yes", true) ?: false,
                )
            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag getVideoMeta() : metadata: $metadata"
            }
        } catch (e: Throwable) {
            widgetBuilderMeta.sdkInstance.logger.log(1, e) {
                "$tag unable to fetch video dimensions"
            }
            throw InAppException("unable to fetch video dimensions")
        } finally {
            dataSource.release()
        }
        return metadata
    }

    /**
     * Applies the video view's mute state to the media player's volume.
     */
    private fun updateVolume() {
        val isNudgeMute = videoView.isMute()
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateVolume(): will try to update the media state to isMute=$isNudgeMute"
        }
        // Muting sets both channels to 0, and unmuting sets them back to full volume (1).
        if (isNudgeMute) {
            mediaPlayer.setVolume(0f, 0f)
        } else {
            mediaPlayer.setVolume(1f, 1f)
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateVolume(): updated media state to isMute=$isNudgeMute"
        }
    }
}
