/*
 * Waits for a view's next layout pass, then hands the view's width and height to a callback
 * through a one-shot global layout listener.
 */
package app.util5

import android.view.View
import android.view.ViewTreeObserver

class ViewLayoutUtils {
    fun interface OnSizeListener {
        fun onSizeChanged(width: Int, height: Int)
    }

    class LayoutWaiter {
        fun waitForLayout(view: View, onViewListener: OnSizeListener) {
            view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutSizeListener(view, onViewListener))
        }

        // Reports the view's size once, after the next layout pass.
        internal class GlobalLayoutSizeListener(
            private val view: View,
            private val sizeListener: OnSizeListener
        ) : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before it reports, so it fires only once. Each
                // waitForLayout call adds its own listener, so two calls give two reports.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                sizeListener.onSizeChanged(view.width, view.height)
            }
        }
    }

    companion object {
        val Companion = LayoutWaiter()
    }
}
