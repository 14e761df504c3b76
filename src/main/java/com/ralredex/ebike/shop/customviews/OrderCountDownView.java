/*
 * Wraps an inflated countdown layout in a LinearLayout and exposes its time TextView for callers
 * to fill. The view holds no timer of its own.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

public class OrderCountDownView  extends LinearLayout {
    public TextView timeText;

    public Context context;

    public OrderCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public OrderCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from each constructor. The layout is inflated without a parent and added at full width
     * and wrapped height, so timeText is ready right after construction.
     */
    public final void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.order_countdown_time_layout, null);
        timeText = view.findViewById(R.id.tv_time);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view,layoutParams);

    }


}
