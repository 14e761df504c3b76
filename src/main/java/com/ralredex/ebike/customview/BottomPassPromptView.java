/*
 * Shows a tappable pass card on the home page and decides when it is visible. The constructors
 * inflate the layout and attach a throttled click listener. setActivity must be called before
 * refresh or a tap, because both read mainActivity. refresh hides the card for logged-out users.
 * Otherwise it checks the pass feature flag and then the configured buy-tip flag, showing the
 * buy-pass prompt only when both are on.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;

import app.config.AppConfigStore;

import app.clicks.ThrottledClickListener;


import analytics.EventTracker;

import app.util5.DensityUtils;
import app.util5.LogUtils;

public class BottomPassPromptView extends LinearLayout {
    public MainActivity mainActivity;
    public FrameLayout flRideCardContain;
    public LinearLayout llCard;
    public ImageView ivCardType;
    public TextView tvExpMsg;
    public TextView tvExpMsg2;
    /**
     * The activity class opened on tap. It is stored by setCardData and read by openPassPage.
     */
    public Class targetClass;
    public Context context;

    public BottomPassPromptView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BottomPassPromptView(Context context, @Nullable AttributeSet set) {
        super(context, set);
        this.context = context;
        initView();
    }

    public BottomPassPromptView(Context context, @Nullable AttributeSet set, int i) {
        super(context, set, i);
        this.context = context;
        initView();
    }

    /**
     * Static entry point used by the anonymous click listener to reach the card-click handling.
     */
    public static void performCardClick(BottomPassPromptView view) {
        view.onCardClick();
    }

    private void setExpMsgColor(@ColorRes int i) {
        tvExpMsg.setTextColor(ContextCompat.getColor(context, i));
    }

    /**
     * Reads the dimension in pixels, converts it to an sp value through DensityUtils, then applies
     * it with setTextSize, which treats its argument as sp.
     */
    private void setExpMsgSize(int i) {
        float dimension = getResources().getDimension(i);
        int size = DensityUtils.px2sp(context, dimension);
        tvExpMsg.setTextSize(size);
    }

    public final void openPassPage() {
        EventTracker.getInstance().track(mainActivity, "HOME_CYCLING_CARD_CLICK", null);
        Class targetClass = this.targetClass;
        if (targetClass != null && targetClass.getSimpleName().equals("JustScootPassActivity")) {
            mainActivity.openActivity(this.targetClass, null);
            return;
        }
        mainActivity.openActivity(this.targetClass, null);
    }

    public void setActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * An empty first message falls back to the default pay-pass tip and sets the text white. A
     * non-empty message keeps whatever color the text already had. An empty second message clears
     * the second line.
     */
    public void setCardData(Class targetClass, String expMsg, String expMsg2, int iconRes, int bgRes) {
        if (llCard.getVisibility() == View.GONE) {
            llCard.setVisibility(View.VISIBLE);
        }
        llCard.setBackgroundResource(bgRes);
        this.targetClass = targetClass;
        if (TextUtils.isEmpty(expMsg)) {
            setExpMsgColor(R.color.col_white);
            tvExpMsg.setText(R.string.common_text_paypasscardtips);
        } else {
            tvExpMsg.setText(expMsg);
        }
        if (TextUtils.isEmpty(expMsg2)) {
            tvExpMsg2.setText("");
        } else {
            tvExpMsg2.setText(expMsg2);
        }
        // A non-positive icon resource hides the icon with INVISIBLE, which keeps its space in
        // the layout.
        if (iconRes > 0) {
            ivCardType.setImageResource(iconRes);
            ivCardType.setVisibility(View.VISIBLE);
            return;
        }
        ivCardType.setVisibility(View.INVISIBLE);
    }

    public final void hideCard() {
        flRideCardContain.setVisibility(View.GONE);
        llCard.setVisibility(View.GONE);
    }

    /**
     * Inflates without a parent, then adds the result as this layout's single child at full width.
     * The listener is attached before the view is added, so the card is clickable as soon as it is
     * attached.
     */
    public final void initView() {
        View view = View.inflate(getContext(), R.layout.layout_bottom_pass_prompt_view, null);
        flRideCardContain = (FrameLayout) view.findViewById(R.id.fl_ride_card_contain);
        llCard = (LinearLayout) view.findViewById(R.id.ll_card);
        ivCardType = (ImageView) view.findViewById(R.id.iv_card_type);
        tvExpMsg = (TextView) view.findViewById(R.id.tv_exp_msg);
        tvExpMsg2 = (TextView) view.findViewById(R.id.tv_exp_msg2);
        initListener();
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void initListener() {
        llCard.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                BottomPassPromptView.performCardClick(BottomPassPromptView.this);
            }
        });
    }

    public void refresh() {
        LogUtils.d("request", "\u5f00\u9501\u63d0\u793a\u6570\u636e\u5237\u65b0 -------------------------------");
        // Logged-out users never see the card, whatever the feature flags say.
        if (!mainActivity.isLoggedIn()) {
            hideCard();
            return;
        }
        updateCardVisibility();
    }

    public final void showBuyPassTip() {
        setExpMsgSize(R.dimen.sp_16);
        setExpMsgColor(R.color.col_white);
        setCardData(JustScootPassActivity.class, mainActivity.getString(R.string.common_text_paypasscardtips), "",
                R.drawable.pass_no_buy_new_icon, R.drawable.pass_no_buy_new_bg);
    }

    public final void onCardClick() {
        if (!mainActivity.checkLoginWithDialog()) {
            return;
        }
        openPassPage();
    }

    /**
     * Makes the outer container visible only when the pass feature is on. Whether the card itself
     * shows is then decided by checkBuyPassTip.
     */
    public final void updateCardVisibility() {
        if (AppConfigStore.getInstance().isPassFeature()) {
            if (flRideCardContain.getVisibility() == View.GONE) {
                flRideCardContain.setVisibility(View.VISIBLE);
            }
            checkBuyPassTip();
            return;
        }
        hideCard();
    }

    /**
     * Reads the buy-tip flag from configuration on every call, so a config change takes effect on
     * the next refresh.
     */
    public final void checkBuyPassTip() {
        if (PassPageUtils.helper.buildBuyTipFromConfig().getShowBuyPassTip()) {
            showBuyPassTip();
            return;
        }
        hideCard();
    }
}
