/*
 * Provides a top banner inflated from a view binding whose content area absorbs taps. Every
 * constructor calls initView after its super call, and a CloseCallback can be stored through
 * setOnClickTopListener.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.ralredex.ebike.customview.common.CommonLinearLayout;
import com.ralredex.ebike.databinding.LayoutTopGoldParkingValidViewBinding;
import com.ralredex.ebike.mvvm.ui.goldparking.home.CloseCallback;

public class GoldParkingValidView extends CommonLinearLayout {
    private LayoutTopGoldParkingValidViewBinding binding;
    private CloseCallback topClickListener;

    public GoldParkingValidView(Context context) {
        super(context);
        initView(context);
    }

    public GoldParkingValidView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoldParkingValidView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflated against this view for layout params but not attached, so the single addView
        // below is the only attach.
        binding = LayoutTopGoldParkingValidViewBinding.inflate(LayoutInflater.from(context),this,false);

        // Consumes clicks so they don't reach views underneath
        binding.content.setOnClickListener( v -> {

        });

        addView(binding.getRoot());
    }


    /**
     * Only stores the callback; no click handler in this class calls it.
     */
    public void setOnClickTopListener(CloseCallback clickTopListener){
        this.topClickListener = clickTopListener;
    }
}
