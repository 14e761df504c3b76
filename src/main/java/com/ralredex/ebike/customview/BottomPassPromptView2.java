/*
 * Builds a composite bottom prompt view. Each constructor stores the context and calls initView,
 * which inflates one layout and looks up its ride-card views (type icon and two expiry messages)
 * and its year-card countdown views (day, day unit, hour, minute, second). The inflated tree is
 * then added as a full-width, content-height child. The looked-up views are kept in public fields,
 * so callers set text and visibility directly, because nothing in this class fills them in. The
 * ViewFlipper from the layout is kept for switching between the views it holds, and a tip click
 * listener can be stored for later use.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

import utils.DisplayUtil;

public class BottomPassPromptView2 extends LinearLayout {

    public Context context;
    public boolean enabled = false;
    public ViewFlipper viewFlipper;
    public FrameLayout rideCardContainer;
    public LinearLayout cardLayout;
    public ImageView cardTypeIcon;
    public TextView expMsg;
    public TextView expMsg2;
    public FrameLayout yearCardLayout;
    public TextView yearCardDay;
    public TextView dayUnit;
    public TextView yearCardHour;
    public TextView yearCardMinute;
    public TextView yearCardSecond;
    public BottomPromptView.TipClickListener onClickTipListener;

    public BottomPassPromptView2(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public BottomPassPromptView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public BottomPassPromptView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    public final void initView() {

        // Inflated without a parent and attached by the addView call at the end, so the layout
        // root's own layout params are ignored and the ones passed to addView apply instead.
        View view = View.inflate(getContext(), R.layout.layout_bottom_pass_prompt_view2, null);
        viewFlipper = view.findViewById(R.id.view_flipper);

        // init rideCard view
        rideCardContainer = (FrameLayout) view.findViewById(R.id.fl_ride_card_contain);
        cardLayout = (LinearLayout) view.findViewById(R.id.ll_card);
        cardTypeIcon = (ImageView) view.findViewById(R.id.iv_card_type);
        expMsg = (TextView) view.findViewById(R.id.tv_exp_msg);
        expMsg2 = (TextView) view.findViewById(R.id.tv_exp_msg2);

        // init year card data view
        yearCardLayout = (FrameLayout) view.findViewById(R.id.fl_year_card);
        yearCardDay = (TextView) view.findViewById(R.id.tv_year_card_d);
        dayUnit = (TextView) view.findViewById(R.id.tv_day_unit);
        yearCardHour = (TextView) view.findViewById(R.id.tv_year_card_h);
        yearCardMinute = (TextView) view.findViewById(R.id.tv_year_card_m);
        yearCardSecond = (TextView) view.findViewById(R.id.tv_year_card_s);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setExpMsgColor(@ColorRes int colorRes) {
        expMsg.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Reads the dimension in pixels, converts it to sp through DisplayUtil.px2sp, and passes it to
     * the single-argument setTextSize, which takes sp; because d is an int, any fractional part is
     * lost.
     */
    private void setExpMsgSize(int dimenRes) {
        float f = getResources().getDimension(dimenRes);
        int d = DisplayUtil.px2sp(context, f);
        expMsg.setTextSize(d);
    }

    public void setmOnClickTipListener(BottomPromptView.TipClickListener onClickTipListener) {
        this.onClickTipListener = onClickTipListener;
    }
}
