/*
 * A FrameLayout that intercepts and consumes every touch event, so its children never receive
 * touches and touches are not passed on beyond it.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DragonFrameLayout extends FrameLayout {

    public Context context;

    public DragonFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragonFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragonFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because this returns without calling super, click and long-click listeners set on this
        // layout never fire.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
