/*
 * Extends NestedScrollView to report every scroll change to one optional listener, after the base
 * class has handled it. The listener gets this view plus the new and old offsets. Setting a new
 * listener replaces the old one, and null stops reporting.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {
    public OnScrollChangeListener customOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Called after super, so the base scroll state is updated before the listener runs.
        if (customOnScrollChangeListener != null) {
            customOnScrollChangeListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setCustomOnScrollChangeListener(OnScrollChangeListener listener) {
        this.customOnScrollChangeListener = listener;
    }
}
