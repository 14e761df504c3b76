/*
 * Reports a view's width and height once, after its next global layout pass, through a one-method
 * callback.
 */
package com.ralredex.ebike.utils

import android.view.View
import android.view.ViewTreeObserver

class DynamicWithHeightUtil {

    companion object {
        fun getViewWidth(view: View, onViewListener: OnViewListener) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not call onView
                    // again.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    onViewListener.onView(view.width, view.height)
                }

            });
        }


    }
    interface OnViewListener{
        fun onView(width:Int,height:Int)
    }
}
