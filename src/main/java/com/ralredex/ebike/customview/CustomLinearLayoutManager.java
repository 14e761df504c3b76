/*
 * Wraps LinearLayoutManager so that both scroll checks answer false while scrollEnabled is false,
 * and otherwise defer to the base class, which allows only the axis of its orientation.
 */
package com.ralredex.ebike.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off, for lists shown as a fixed preview.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Only later scroll checks are affected; a list that has already scrolled stays where it is.
     */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
