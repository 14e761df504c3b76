/*
 * Holds the notification views in a vertical, full-size layout over an activity's content, pushed
 * below any display cutout, and hands out the z values that keep newer views on top.
 */
package io.privonor.utils.widget.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

@SuppressLint("ViewConstructor")
internal class PrivonorNotificationHost(
    activity: Activity
) : LinearLayout(activity) {

    private var notificationCount = 0
    private var zIndex = 1

    val zIndexCounter: Float
        get() = zIndex.toFloat()

    init {
        // From Android P the window may draw into the short-edge cutout, and the host's top margin
        // takes the cutout's safe inset instead; without insets, or before P, the margin is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attrs = activity.window.attributes
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = attrs
        }

        val cutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.decorView.rootView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        } else {
            0
        }
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            orientation = VERTICAL
            setMargins(0, cutout, 0, 0)
            layoutParams = this
            isClickable = false
        }
    }

    fun addNotification(view: View) {
        // Index 0 puts the newest view at the top of the stack.
        addView(view, 0)
        zIndex++
        notificationCount++
    }

    fun removeNotification(view: View) {
        removeView(view)
        notificationCount--
        if (notificationCount == 0) {
            // Once the host is empty, z numbering restarts at 1, so it only grows while views stay
            // stacked.
            zIndex = 1
        }
    }
}
