/*
 * Shows in-app banner notifications stacked at the top of an activity's content view. show builds
 * a view from the parameters on the UI executor and adds it to the shared host for that activity.
 * After layout the view slides in and its countdown starts. The view's expired and panning flags
 * coordinate three exits: the timeout, the close button and a swipe up. dismiss marks the view
 * expired first, and during a swipe it leaves removal to the end of the pan.
 */
package io.privonor.utils.widget.notification

import android.animation.ValueAnimator
import android.app.Activity
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.enableSwipeUpToDismiss

internal class PrivonorNotification(
    private val executor: JoExecutorScope,
    private val imageLoader: PrivonorImageLoader
) {

    object Defaults {
        const val DURATION_SHORT = 3000L
        const val ANIMATION_DURATION = 300L
    }

    companion object {
        /**
         * Shared by every instance of this class: one host at a time, replaced when a notification
         * is shown in a different activity.
         */
        var currentHost: PrivonorNotificationHost? = null
    }

    fun show(activity: Activity, param: PrivonorNotificationParam) {
        // Nothing is shown in an activity that is already finishing.
        if (activity.isFinishing) return
        executor.ui {
            // Identity check against the activity, so a host made for an earlier activity is not
            // reused; a new one is added to this activity's content frame.
            if (currentHost == null || currentHost?.context !== activity) {
                currentHost = PrivonorNotificationHost(activity).apply {
                    (activity.findViewById<ViewGroup>(android.R.id.content)).addView(this)
                }
            }

            // A null duration falls back to 3000 ms, and the same value drives both the progress
            // ring and the auto-dismiss timer.
            val duration = param.duration ?: Defaults.DURATION_SHORT

            val view = createNotificationView(activity, param)

            currentHost?.addNotification(view)
            // Posting waits for layout, so showAnimated can read the view's real top and height.
            view.post { showAnimated(view, this@PrivonorNotification, duration) }
        }
    }

    private fun createNotificationView(activity: Activity, param: PrivonorNotificationParam): PrivonorNotificationView {
        return PrivonorNotificationView(activity).apply {
            // Read before addNotification increments the counter, so the first view in an empty
            // host gets z 1, the next gets 2, and newer banners draw above older ones.
            currentHost?.let { z = it.zIndexCounter }
            // Kept off screen and transparent until showAnimated places it just above the top edge
            // after layout.
            translationY = -1000f
            alpha = 0f
            setTitle(param.title)
            setMessage(activity, param.description, param.primaryColor, imageLoader, executor)

            val imageUrl = param.imageURL
            // With a URL the image loads asynchronously: on success the bitmap is set on the UI
            // executor, and on failure the drawable resource is used, as it is when the URL is
            // null or empty.
            if (!imageUrl.isNullOrEmpty()) {
                imageLoader.loadImage(
                    param.imageURL,
                    null,
                    null,
                    { bitmap ->
                        executor.ui {
                            setImage(bitmap)
                        }
                    },
                    {
                        setImage(param.imageResource)
                    }
                )
            } else {
                setImage(param.imageResource)
            }

            // A completed swipe removes the view without animation; panning sets the flag that
            // makes dismiss wait, and the end of a pan removes the view only if it expired in the
            // meantime.
            enableSwipeUpToDismiss(
                onDismiss = { dismiss(this@apply, false) },
                onPanningStart = { setIsPanning(true) },
                onPanningEnd = { dismissWhenExpired() }
            )
            setCloseOnClickListener { handleCloseClick(this@apply) }
            setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    private fun handleCloseClick(view: PrivonorNotificationView) {
        dismiss(view, true)
    }

    private fun showAnimated(
        view: PrivonorNotificationView,
        notification: PrivonorNotification,
        duration: Long
    ) {
        // Starts exactly one view height above the parent's top edge: with top 200 and height 150
        // it begins at -350, then slides to 0 in 300 ms while fading in.
        view.translationY = -view.top + (-view.height).toFloat()
        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(Defaults.ANIMATION_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .start()

        notification.scheduleAutoDismiss(view, duration)
    }

    private fun PrivonorNotificationView.dismissWhenExpired() {
        // compareAndSet clears the panning flag whenever it was set; only a view that expired
        // during the pan is removed here, otherwise the pending timeout still handles it.
        if (getIsPanning().compareAndSet(true, false) && getIsExpired()) {
            dismiss(this, false)
        }
    }

    private fun scheduleAutoDismiss(view: PrivonorNotificationView, duration: Long) {
        // Drives the progress ring from 0 to 100 over the whole display duration; with 3000 ms
        // each unit is 30 ms.
        val animator = ValueAnimator.ofInt(0, 100).apply {
            setDuration(duration)
            addUpdateListener {
                updateProgress(view, it)
            }
            start()
        }
        view.tag = animator

        view.postDelayed({ handleTimeout(view) }, duration)
    }

    private fun handleTimeout(view: PrivonorNotificationView) {
        // A view that was already closed or swiped away is expired, so the timeout does nothing
        // more for it.
        if (view.getIsExpired()) return
        dismiss(view, true)
    }

    private fun updateProgress(
        view: PrivonorNotificationView,
        animation: ValueAnimator
    ) {
        val progress = animation.animatedValue as Int
        view.setProgress(progress)
    }

    private fun dismiss(
        view: PrivonorNotificationView,
        animated: Boolean
    ) {
        // Set before the panning check so that a dismiss arriving mid-swipe, from the timeout or
        // the close button, is remembered and carried out by dismissWhenExpired when the pan ends.
        view.setIsExpired(true)
        if (view.getIsPanning().get()) return

        val remove = {
            view.removeCallbacks(null)
            // The view's own host: after a later show in another activity, currentHost is not
            // it. Once removed, the view has no parent, so a second dismiss removes nothing.
            (view.parent as? PrivonorNotificationHost)?.removeNotification(view)
        }

        if (!animated) {
            remove()
        } else {
            // Slides up by top plus height, back to where showAnimated started it, and removes the
            // view once the animation ends.
            view.animate()
                .translationY((-(view.top + view.height)).toFloat())
                .setDuration(Defaults.ANIMATION_DURATION)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction { remove() }
                .start()
        }
    }
}
