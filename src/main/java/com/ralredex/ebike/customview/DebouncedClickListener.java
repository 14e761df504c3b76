package com.ralredex.ebike.customview;

import app.clicks.ThrottledClickListener;

/**
 * A click listener that lets one click through per interval and hands it to onDebouncedClick.
 */
public abstract class DebouncedClickListener extends ThrottledClickListener {

    public DebouncedClickListener() {
    }

    public DebouncedClickListener(long intervalMillis) {
        super(intervalMillis);
    }

    @Override
    public final void onThrottledClick() {
        onDebouncedClick();
    }

    public abstract void onDebouncedClick();
}
