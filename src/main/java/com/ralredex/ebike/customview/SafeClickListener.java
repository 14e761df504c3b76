package com.ralredex.ebike.customview;

import app.clicks.ThrottledClickListener;

/**
 * A click listener that drops repeated taps within the default interval and hands the first one
 * to onSafeClick.
 */
public abstract class SafeClickListener extends ThrottledClickListener {

    @Override
    public final void onThrottledClick() {
        onSafeClick();
    }

    public abstract void onSafeClick();
}
