/*
 * Inflates the top network-tip layout into this LinearLayout at full width and wrap-content
 * height. It also makes the slide area close the attached activity when tapped. The activity is
 * supplied later through setActivity, so construction works without one.
 */
package com.ralredex.ebike.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;

public class CustomNetworkTipView extends LinearLayout {
    public FrameLayout slideLayout;

    public MainActivity activity;
    public CustomNetworkTipView(Context context) {
        this(context, null);
    }

    public CustomNetworkTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public final void initView() {
        // Inflate and add the network tip view
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.layout_top_network_view, null);
        slideLayout = view.findViewById(R.id.iv_slide);
        slideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setActivity is called are ignored instead of reaching a
                // null activity.
                if (activity != null)
                    activity.closeActivity();
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
