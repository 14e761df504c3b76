/*
 * A FrameLayout whose initView, run from each constructor, only records the Context. It adds no
 * children, so any content must be added by the code that uses it.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShippingView extends FrameLayout {

    public Context context;

    public ShippingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShippingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShippingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
    }
}
