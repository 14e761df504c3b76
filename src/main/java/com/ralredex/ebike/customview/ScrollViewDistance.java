/*
 * ScrollView that reports each scroll position change to one optional listener, passing itself
 * with the new and old offsets.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @description: ScrollView监听
 */
public class ScrollViewDistance extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewDistance scrollView, int x, int y, int oldx, int oldy);
    }

    public ScrollViewListener scrollViewListener = null;

    public ScrollViewDistance(Context context) {
        super(context);
    }

    public ScrollViewDistance(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Calling super first keeps the base class's handling ahead of the listener.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Replaces any earlier listener, since only one is held; passing null stops the callbacks.
     */
    public void setmScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
