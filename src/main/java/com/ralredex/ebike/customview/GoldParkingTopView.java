/*
 * Provides a top bar whose left title button asks a CloseCallback to close the screen. Every
 * constructor calls initView after its super call, which inflates the view binding, hooks the
 * button and adds the root.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.ralredex.ebike.customview.common.CommonLinearLayout;
import com.ralredex.ebike.databinding.LayoutTopGoldParkingViewBinding;
import com.ralredex.ebike.mvvm.ui.goldparking.home.CloseCallback;

import app.clicks.ThrottledClickListener;

public class GoldParkingTopView extends CommonLinearLayout {
    private LayoutTopGoldParkingViewBinding binding;
    /**
     * May stay null; the click handler checks before calling onCloseRequested.
     */
    private CloseCallback topClickListener;

    public GoldParkingTopView(Context context) {
        super(context);
        initView(context);
    }

    public GoldParkingTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoldParkingTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as the parent with attachToParent false lets the root's layout params
        // resolve against this view, and the explicit addView below attaches it once.
        binding = LayoutTopGoldParkingViewBinding.inflate(LayoutInflater.from(context),this,false);

        // The tap is throttled with 1000L before being forwarded.
        binding.title.setLeftOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                if (topClickListener != null) {
                    topClickListener.onCloseRequested();
                }
            }
        });
        addView(binding.getRoot());
    }


    public void setOnClickTopListener(CloseCallback clickTopListener){
        this.topClickListener = clickTopListener;
    }
}
