/*
 * Abstract LinearLayout base that saves the Context passed to whichever constructor runs in the
 * public context field, so subclasses can reach it directly.
 */
package com.ralredex.ebike.customview.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class CommonLinearLayout extends LinearLayout {

    /**
     * Each of the three constructors sets this to the same Context it passes to super.
     */
    public Context context;

    public CommonLinearLayout(Context context) {
        super(context);

        this.context = context;
    }

    public CommonLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public CommonLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }
}
