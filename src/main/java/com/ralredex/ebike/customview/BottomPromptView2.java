/*
 * Inflates layout_bottom_prompt_view2 into itself and exposes its condition row, two reason texts
 * and arrow as public fields for the caller to fill. Unlike BottomPromptView it adds no click
 * handling or prompt logic, and the listener is only stored through the setter.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

public class BottomPromptView2 extends LinearLayout {
    public ImageView arrowView;
    public Context context;
    public LinearLayout conditionsLayout;
    public TextView reasonText;
    public TextView reasonText2;
    public BottomPromptView.TipClickListener listener;
    public boolean tipShown = false;

    public BottomPromptView2(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BottomPromptView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    public BottomPromptView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public final void initViews() {
        // Inflating with a null parent drops the layout's root params, so the addView call below
        // supplies full width and wrapped height.
        View view = LinearLayout.inflate(getContext(), R.layout.layout_bottom_prompt_view2, null);
        conditionsLayout = view.findViewById(R.id.ll_conditions);
        reasonText = view.findViewById(R.id.tv_reason);
        reasonText2 = view.findViewById(R.id.tv_reason2);
        arrowView = view.findViewById(R.id.tip_click_arrow);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }

    public void setmOnClickTipListener(BottomPromptView.TipClickListener tipClickListener) {
        this.listener = tipClickListener;
    }

}
