/*
 * Builds the resize behaviour shared by nudges whose media can switch between a minimised and a
 * fullscreen display size. attachDisplaySizeControllers adds two stacked buttons to a controller
 * container. A click builds an AnimatorSet through getResizeValueAnimator, whose update listeners
 * call updateContainerAnimatedDimension and updateViewAnimatedDimension to interpolate the layout
 * params of the primary container, the media container, its parent page and the media view.
 * Animation start and end are reported through onDisplaySizeChangeStart and onDisplaySizeChangeEnd
 * to the one listener that handleBackgroundImageForResizeableNudge installs. currentDisplaySize
 * records the size last requested by a click, and showMediaController fades controller views in
 * and optionally out again.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.getUnspecifiedViewDimension
import com.moengage.inapp.internal.engine.generateBitmapFromRes
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.listeners.OnInAppDisplaySizeChangeListener
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import app.session.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ContainerStyle
import java.io.IOException

/**
 * Contains features that can be shared by resizeable nudges.
 */
@Suppress("TooManyFunctions")
internal abstract class ResizeableNudgeBuilder(widgetBuilderMeta: WidgetBuilderMeta) :
    NudgeBuilder(widgetBuilderMeta) {

    /**
     * The only listener the onDisplaySizeChange hooks notify. Each call to
     * handleBackgroundImageForResizeableNudge replaces it, and while it is null the hooks do
     * nothing.
     */
    private var displaySizeChangeListener: OnInAppDisplaySizeChangeListener? = null
    /**
     * In this class it is assigned only by the controller click handlers, right after the animator
     * starts, so it holds the requested size before the animation finishes. Reading it before any
     * assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var currentDisplaySize: DisplaySize

    private val tag: String = "InApp_8.7.1_ResizeableNudgeBuilder"

    /**
     * Creates the view for the media.
     */
    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    abstract fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension
    ): View

    private fun setOnInAppDisplaySizeChangeListener(listener: OnInAppDisplaySizeChangeListener) {
        displaySizeChangeListener = listener
    }

    /**
     * Adds the minimise and fullscreen controllers to the [controllerContainer].
     */
    fun attachDisplaySizeControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag addScreenControllers(): Will try to add displaySize controllers to media controller"
        }

        // Both buttons share END|BOTTOM gravity and sit in the same spot of controllerContainer.
        // The visibility toggles below keep just one of them visible at a time.
        val fullscreenController = getControllerButton(
            Gravity.END or Gravity.BOTTOM,
            R.drawable.moengage_inapp_fullscreen
        )
        val minimiseController = getControllerButton(
            Gravity.END or Gravity.BOTTOM,
            R.drawable.moengage_inapp_minimise
        )

        // Each click builds a fresh animator from the layout's current params, so the resize
        // starts from whatever size the container has at that moment.
        fullscreenController.setOnClickListener {
            val targetDisplaySize = DisplaySize.FULLSCREEN
            val fullscreenAnimator = getResizeValueAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                targetDisplaySize,
                mediaView
            )
            fullscreenAnimator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // stretch the container to MATCH_PARENT once the animation is over
                        val layoutParams = primaryContainer.layoutParams as FrameLayout.LayoutParams
                        // Adding TOP pins the stretched container to the top. The minimise path
                        // restores the payload position's gravity through setLayoutGravity when
                        // its own animation starts.
                        layoutParams.gravity = layoutParams.gravity or Gravity.TOP
                        layoutParams.height = MATCH_PARENT
                        primaryContainer.layoutParams = layoutParams

                        // During the animation the page received pixel heights from
                        // updateContainerAnimatedDimension. MATCH_PARENT lets it fill the
                        // container once the resize is over.
                        val page = mediaContainer.parent as View
                        val pageLayoutParams = page.layoutParams
                        pageLayoutParams.height = MATCH_PARENT
                        page.layoutParams = pageLayoutParams

                        fullscreenController.visibility = View.GONE
                        minimiseController.visibility = View.VISIBLE
                        // Detaching the listener keeps any later end event from this animator from
                        // toggling the buttons or firing the hook again.
                        fullscreenAnimator.removeListener(this)
                        onDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)

                        // Recentres the media view after its final size has been applied.
                        val layoutParamsMedia = mediaView.layoutParams as FrameLayout.LayoutParams
                        layoutParamsMedia.gravity = Gravity.CENTER
                        mediaView.layoutParams = layoutParamsMedia
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                    // MINIMISED is passed here. The listener from
                    // handleBackgroundImageForResizeableNudge maps MINIMISED at start to showing
                    // its background image, so the image appears as the media grows.
                    override fun onAnimationStart(animation: Animator) {
                        onDisplaySizeChangeStart(DisplaySize.MINIMISED)
                    }
                }
            )
            fullscreenAnimator.start()
            // Assigned as soon as the animation starts, not when it ends.
            currentDisplaySize = targetDisplaySize
        }
        controllerContainer.addView(fullscreenController)

        minimiseController.setOnClickListener {
            val targetDisplaySize = DisplaySize.MINIMISED
            val minimiseValueAnimator = getResizeValueAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                targetDisplaySize,
                mediaView
            )
            minimiseValueAnimator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Swaps the buttons so fullscreen is offered again once shrinking is done.
                        minimiseController.visibility = View.GONE
                        fullscreenController.visibility = View.VISIBLE

                        minimiseValueAnimator.removeListener(this)
                        onDisplaySizeChangeEnd(DisplaySize.MINIMISED)

                        // Recentres the media view within its container after the final frame.
                        val layoutParams = mediaView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.CENTER
                        mediaView.layoutParams = layoutParams
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        // re-adjust the gravity of the inapp
                        setLayoutGravity(
                            widgetBuilderMeta.sdkInstance,
                            primaryContainer.layoutParams as FrameLayout.LayoutParams,
                            widgetBuilderMeta.payload.position
                        )
                        // FULLSCREEN here makes the background-image listener hide its image as
                        // shrinking starts. onDisplaySizeChangeEnd(MINIMISED) then hides it again
                        // at the end.
                        onDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
                    }
                }
            )
            // Each click starts a new AnimatorSet built from the sizes at that moment.
            minimiseValueAnimator.start()
            currentDisplaySize = targetDisplaySize
        }
        controllerContainer.addView(minimiseController)

        // Sets the starting visibility so the button for the other size is shown: a fullscreen
        // nudge offers minimise and a minimised one offers fullscreen. Any other value leaves both
        // buttons at their default visibility.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                minimiseController.visibility = View.VISIBLE
                fullscreenController.visibility = View.GONE
            }

            DisplaySize.MINIMISED -> {
                minimiseController.visibility = View.GONE
                fullscreenController.visibility = View.VISIBLE
            }

            else -> {}
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag addScreenControllers(): displaySize controllers added successfully. Default" +
                " displaySize: $displaySize"
        }
    }

    /**
     * Builds a clickable ImageView from a drawable resource, sized and padded in dp scaled by
     * densityScale. For example, with densityScale 2.0 the button is 96 by 96 px with 16 px
     * padding on each side. It throws IllegalStateException when the bitmap cannot be generated.
     */
    fun getControllerButton(@GravityInt gravity: Int, @DrawableRes buttonIcon: Int): ImageView {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getControllerButton() : " }
        val imageBitmap = generateBitmapFromRes(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context, buttonIcon)
        // check image is not null
        checkNotNull(imageBitmap) { "getControllerButton() : Couldn't create controller button, imageBitmap is" + " null." }

        val imageView = ImageView(widgetBuilderMeta.context)
        // Width and height use the same scaled value, so the button is square. toInt truncates any
        // fractional pixel.
        val dimension = with(
            (INAPP_MEDIA_CONTROLLER_BUTTON_SIZE * widgetBuilderMeta.densityScale).toInt()
        ) {
            ViewDimension(this, this)
        }
        imageView.setImageBitmap(imageBitmap)
        val layoutParams = FrameLayout.LayoutParams(dimension.width, dimension.height)
        layoutParams.gravity = gravity
        val padding = (INAPP_MEDIA_CONTROLLER_BUTTON_PADDING * widgetBuilderMeta.densityScale).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        imageView.layoutParams = layoutParams
        imageView.isClickable = true
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getControllerButton() : completed" }
        return imageView
    }

    /**
     * Returns the display size defined for the primary container.
     */
    @Throws(CouldNotCreateViewException::class)
    fun getDisplaySize(): DisplaySize {
        // A missing displaySize in the primary container style is treated as a view-creation
        // failure instead of defaulting to either size.
        return getPrimaryContainerStyle().displaySize
            ?: throw CouldNotCreateViewException("'displaySize' is not defined for primary container.")
    }

    /**
     * Returns style for primary container defined in payload
     */
    fun getPrimaryContainerStyle(): ContainerStyle {
        // The cast throws ClassCastException if the payload's primary container style is not a
        // ContainerStyle.
        return widgetBuilderMeta.payload.primaryContainer.style as ContainerStyle
    }

    /**
     * Builds the animator that resizes the container and the media to the given [displaySize].
     */
    @Suppress("LongMethod")
    @Throws(CouldNotCreateViewException::class)
    fun getResizeValueAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize"
        }
        val primaryContainer = widgetBuilderMeta.payload.primaryContainer
        // initial view dimension
        val initialViewDimension = ViewDimension(
            primaryContainerLayout.layoutParams.width,
            primaryContainerLayout.layoutParams.height
        ).apply {
            // WRAP_CONTENT is a negative constant, so interpolating from it would give meaningless
            // sizes. The layout's measured unspecified height is used as the start value instead.
            if (height == WRAP_CONTENT) {
                val unspecifiedDimension = primaryContainerLayout.let { getUnspecifiedViewDimension(it) }
                height = unspecifiedDimension.height
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): initial view dimension=$initialViewDimension"
        }

        // fullscreen view dimension
        val fullScreenViewDimension = getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, primaryContainer.style).apply {
            // Keeps the media aspect ratio at the fullscreen width using integer math, so
            // mediaDimension.width must be nonzero. For example, with 1920x1080 media and a width
            // of 1080, the height is 1080*1080/1920 = 607.
            height = (mediaDimension.height * width) / mediaDimension.width
        }

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): fullscreen video dimension=$fullScreenViewDimension"
        }

        var minimisedVideoDimension = getViewDimensionsFromPercentage(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
            primaryContainer.style
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): minimised video dimension=$minimisedVideoDimension"
        }
        minimisedVideoDimension = minimisedVideoDimension.apply {
            // Applies the same aspect-ratio rule at the width derived from the style's
            // percentages.
            height = mediaDimension.height * width / mediaDimension.width
        }
        // target view dimension
        val targetViewDimension = when (displaySize) {
            // The container target is the dimension returned for the style, while the media view
            // uses the aspect-ratio heights computed above.
            DisplaySize.FULLSCREEN -> getFullScreenViewDimension(
                widgetBuilderMeta.viewCreationMeta,
                primaryContainer.style
            )

            DisplaySize.MINIMISED -> getViewDimensionsFromPercentage(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                primaryContainer.style
            )
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): target view dimension=$targetViewDimension"
        }

        // Drives a 0 to 1 fraction that interpolates the container, its page and the media
        // container from their current size toward targetViewDimension.
        val containerValueAnimator = ValueAnimator.ofFloat(0F, 1F)
            .apply {
                addUpdateListener { animation ->
                    updateContainerAnimatedDimension(
                        primaryContainerLayout,
                        mediaContainer,
                        initialViewDimension,
                        targetViewDimension,
                        animation.animatedFraction,
                        displaySize
                    )
                }
            }

        // The media view animates between the two fixed video sizes rather than from its current
        // size. Going fullscreen therefore starts at the minimised video dimension, and going
        // minimised starts at the fullscreen one.
        val mediaValueAnimator = ValueAnimator.ofFloat(0F, 1F)
            .apply {
                addUpdateListener { animation ->
                    when (displaySize) {
                        DisplaySize.FULLSCREEN -> updateViewAnimatedDimension(
                            mediaView,
                            minimisedVideoDimension,
                            fullScreenViewDimension,
                            animation.animatedFraction
                        )

                        DisplaySize.MINIMISED -> updateViewAnimatedDimension(
                            mediaView,
                            fullScreenViewDimension,
                            minimisedVideoDimension,
                            animation.animatedFraction
                        )

                        else -> {}
                    }
                }
            }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): completed" }
        // AnimatorSet applies its interpolator and duration to both child animators, which keeps
        // the container and the media in step.
        return AnimatorSet().apply {
            playTogether(containerValueAnimator, mediaValueAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = RESIZE_ANIMATOR_DURATION
        }
    }

    /**
     * Shows exactly one of the two audio buttons: the off button while muted, the on button
     * otherwise.
     */
    fun handleAudioController(isMute: Boolean, audioOffButton: View, audioOnButton: View) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleAudioController(): isMute=$isMute" }
        if (isMute) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    fun handleBackgroundImageForResizeableNudge(
        containerStyle: ContainerStyle,
        imageView: ImageView
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : " }
        // Hides the background image up front when the nudge starts minimised.
        if (containerStyle.displaySize == DisplaySize.MINIMISED) {
            imageView.visibility = View.GONE
        }

        // Replaces any listener set earlier, so only the image from the latest call is toggled by
        // later resizes.
        setOnInAppDisplaySizeChangeListener(object : OnInAppDisplaySizeChangeListener {
            override fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeEnd(): " +
                        "currentDisplaySize: $displaySize"
                }
                // At the end of a shrink the image is hidden. At the end of a grow its visibility
                // is left as the start hook set it.
                if (displaySize == DisplaySize.MINIMISED) {
                    imageView.visibility = View.GONE
                }
            }

            override fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): " +
                        "currentDisplaySize: $displaySize"
                }
                // With the hooks as the click handlers call them, the image becomes visible when
                // growing to fullscreen starts and hidden when shrinking starts.
                imageView.visibility =
                    if (displaySize == DisplaySize.MINIMISED) View.VISIBLE else View.GONE
            }
        })
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : completed" }
    }

    /**
     * Interpolates linearly between the initial and target sizes. For a width going from 600 to
     * 1000 at fraction 0.25, it sets 600 + 0.25 * 400 = 700. The media container takes both
     * interpolated values, while its parent page and the primary container take the interpolated
     * height only when going fullscreen.
     */
    fun updateContainerAnimatedDimension(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        initialViewDimension: ViewDimension,
        targetViewDimension: ViewDimension,
        animatedValue: Float,
        animateToDisplaySize: DisplaySize
    ) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateContainerAnimatedDimension(): will update the dimension for " +
                "fraction=$animatedValue and animating to displaySize: $animateToDisplaySize"
        }
        val currentWidth = (
            initialViewDimension.width +
                animatedValue * (targetViewDimension.width - initialViewDimension.width)
            ).toInt()
        val currentHeight = (
            initialViewDimension.height +
                animatedValue * (targetViewDimension.height - initialViewDimension.height)
            ).toInt()
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateContainerAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        }
        mediaContainer.layoutParams.apply {
            width = currentWidth
            height = currentHeight
        }
        (mediaContainer.parent as View).layoutParams.apply {
            width = currentWidth

            // if fullscreen, then set the height to currentHeight else match the container to the media's
            // height (i.e. WRAP_CONTENT)
            height = if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
                currentHeight
            } else {
                WRAP_CONTENT
            }
        }
        primaryContainerLayout.layoutParams.apply {
            width = currentWidth

            // if fullscreen, then set the height to currentHeight else match the container to the media's
            // height (i.e. WRAP_CONTENT)
            height = if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
                currentHeight
            } else {
                WRAP_CONTENT
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateContainerAnimatedDimension(): updated dimensions for fraction=$animatedValue and " +
                "animating to displaySize: $animateToDisplaySize"
        }
    }

    /**
     * Uses the same linear interpolation as updateContainerAnimatedDimension. The view's params
     * must be FrameLayout.LayoutParams or the cast throws. Gravity is forced to CENTER on every
     * frame, and the params are reassigned so the view picks up the change.
     */
    fun updateViewAnimatedDimension(
        view: View,
        initialViewDimension: ViewDimension,
        targetViewDimension: ViewDimension,
        animatedValue: Float
    ) {
        val currentWidth = (
            initialViewDimension.width +
                animatedValue * (targetViewDimension.width - initialViewDimension.width)
            ).toInt()
        val currentHeight = (
            initialViewDimension.height +
                animatedValue * (targetViewDimension.height - initialViewDimension.height)
            ).toInt()
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateViewAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        }
        (view.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            width = currentWidth
            height = currentHeight
        }.also {
            view.layoutParams = it
        }
    }

    /**
     * Open hooks that subclasses can override. The base versions forward to the listener when one
     * is set.
     */
    open fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        displaySizeChangeListener?.onDisplaySizeChangeEnd(displaySize)
    }

    open fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        displaySizeChangeListener?.onDisplaySizeChangeStart(displaySize)
    }

    /**
     * Displays the media controller i.e. sound, minimise, fullscreen icons
     */
    fun showMediaController(
        controllerView: View,
        autoDismiss: Boolean
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag showMediaController(): " }
        // Returning early when the controller is already visible avoids restarting the fade and
        // scheduling a second auto-dismiss.
        if (controllerView.visibility == View.VISIBLE) {
            return
        }
        // fade the controller in
        AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_in)
            .apply {
                duration = 300
                // fillAfter keeps the faded-in end state after the animation finishes.
                fillAfter = true
            }.also {
                controllerView.animation = (it)
            }
        controllerView.visibility = View.VISIBLE

        if (autoDismiss) {
            try {
                // After 1500 ms the controller fades out and is hidden, unless something has
                // already set it to GONE.
                controllerView.postDelayed(
                    {
                        if (controllerView.visibility == View.GONE) return@postDelayed

                        AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_out)
                            .apply {
                                duration = 300
                                // fillAfter is off because the view is set to GONE right after, so
                                // there is no end state to hold.
                                fillAfter = false
                            }.also {
                                controllerView.animation = it
                            }

                        controllerView.visibility = View.GONE
                    },
                    1500
                )
            } catch (t: Throwable) {
                // Any throwable from scheduling is logged and swallowed, which leaves the
                // controller visible without an auto-dismiss.
                widgetBuilderMeta.sdkInstance.logger.log(1, t) { "$tag showMediaController(): " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag showMediaController(): completed" }
    }
}

/**
 * Duration of the animation for changing the display size from fullscreen to minimised vice-versa.
 */
private const val RESIZE_ANIMATOR_DURATION: Long = 300

/**
 * Size in dp of the media controller buttons for fullscreen and minimise.
 */
private const val INAPP_MEDIA_CONTROLLER_BUTTON_SIZE = 48

/**
 * Padding in dp of the media controller buttons for fullscreen and minimise.
 */
private const val INAPP_MEDIA_CONTROLLER_BUTTON_PADDING = 8
