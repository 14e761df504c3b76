/*
 * Shows a prompt strip chosen from login state, wallet balance, age verification and profile
 * completeness, and turns a tap on it into navigation. refresh is the entry point: a logged-out
 * user gets a login action tip, and otherwise checkBalance, checkAgeAndShow and updateVisibility
 * run in turn, each stage either showing a tip, hiding the strip or handing off to the next.
 * Action tips keep a target class in pendingClass and make the strip clickable, while info tips
 * clear it. setActivity must be called first, because most paths dereference activity. An optional
 * TipClickListener hears visibility changes and taps.
 */
package com.ralredex.ebike.customview;

import ac.UserInfoManager;
import ac.UserSession;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;

import fe.AppLog;

import gd.WalletManager;

import lf.CurrencyFormatter;

import analytics.EventTracker;

import xc.ConfigManager;

public class BottomPromptView extends LinearLayout {
    public LinearLayout conditionsLayout;
    public ImageView arrowView;
    public TextView reasonText;
    public TextView reasonText2;
    public Context context;
    public MainActivity activity;
    public TipClickListener listener;
    /**
     * Target opened by the next tap; showActionTips sets it and showInfoTips resets it to null.
     */
    public Class pendingClass = null;

    public BottomPromptView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BottomPromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    public BottomPromptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * Inflating with a null parent drops the layout's own root params, so addView supplies full
     * width and wrapped height. Taps on the condition row go to checkAndNavigate.
     */
    public final void initViews() {
        View rootView = LinearLayout.inflate(getContext(), R.layout.layout_bottom_prompt_view, null);
        conditionsLayout = rootView.findViewById(R.id.ll_conditions);
        reasonText = rootView.findViewById(R.id.tv_reason);
        reasonText2 = rootView.findViewById(R.id.tv_reason2);
        arrowView = rootView.findViewById(R.id.tip_click_arrow);

        conditionsLayout.setOnClickListener(new com.ralredex.ebike.customview.DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                checkAndNavigate();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }

    /**
     * 加载数据
     */
    public void refresh() {
        AppLog.i("request", "开锁提示数据刷新 -------------------------------");

        // The logged-out branch skips every balance and age check and leaves the second line
        // empty.
        if (!UserSession.getInstance().isLoggedIn(activity)) {
            // 未登录：优先提示登录
            showPrompt();
            showActionTips(UnLoginNewActivity.class,
                    activity.getString(R.string.common_btn_loginsignuptips),
                    ""
            );
            return;
        }

        // 已登录：检查余额
        checkBalance();
    }

    /**
     * 余额是否未超过限制
     */
    public final boolean isWithinLimit() {
        //账户余额
        double balance = WalletManager.getInstance().getBalance();
        //最低余额限制
        double minBalanceLimit = ConfigManager.getInstance().getMinBalance();
        // True when the balance is at or below the minimum. Balance 3.0 with minimum 5.0 gives
        // true, and so does 5.0 with 5.0, while 7.5 gives false.
        return !(balance > minBalanceLimit);
    }


    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * 展示信息
     */
    public void showInfoTips(String tips, String tips2) {
        // Info tips ignore taps, so pendingClass, the clickable flag and the arrow are all
        // cleared. An empty first line falls back to the age-warning string, and an empty second
        // line is blanked so text from an earlier tip does not stay.
        pendingClass = null;
        conditionsLayout.setClickable(false);
        arrowView.setVisibility(GONE);
        if (TextUtils.isEmpty(tips)) {
            reasonText.setText(R.string.common_text_agewarning);
        } else {
            reasonText.setText(tips);
        }
        if (TextUtils.isEmpty(tips2)) {
            reasonText2.setText("");
        } else {
            reasonText2.setText(tips2);
        }
    }

    /**
     * 展示提示跳转
     */
    public void showActionTips(Class targetClass, String tips, String tips2) {
        pendingClass = targetClass;
        conditionsLayout.setClickable(true);
        arrowView.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(tips)) {
            reasonText.setText(R.string.common_text_agewarning);
        } else {
            reasonText.setText(tips);
        }
        if (TextUtils.isEmpty(tips2)) {
            reasonText2.setText("");
        } else {
            reasonText2.setText(tips2);
        }
    }


    /**
     * 提示年龄认证中
     */
    public final void showAgeWarning() {
        showPrompt();
        showInfoTips(activity.getString(R.string.common_text_agewarning), "");
    }

    public final void checkAndNavigate() {
        // Logged-out users are tracked in handleLoginClick and still reach openPendingActivity.
        handleLoginClick();
        // Runs even when handleLoginClick returned early, so every click tries to open
        // pendingClass.
        openPendingActivity();
    }

    /**
     * Only a logged-in user whose balance is above the minimum fires onTipClicked; a balance at or
     * below it gets no callback here.
     */
    public final void handleLoginClick() {
        if (!UserSession.getInstance().isLoggedIn(activity)) {
            EventTracker.getInstance().trackEvent(activity,
                    "CLICK_HOME_TOLOGIN_BTN", null);
            return;
        }
        if (!isWithinLimit()) {
            if (listener != null) {
                listener.onTipClicked();
            }
        }
    }


    /**
     * 设置完善信息模块展示
     */
    //是否完善过邮箱   是否完成年龄认证 余额达到限制
    public final void checkAgeAndShow() {
        //UA 年龄认证
        boolean isAgeVerified = WalletManager.getInstance().isAgeVerified();
        if (isAgeVerified) {
            //年龄认证通过 根据用户完善状态确定是否隐藏提示
            updateVisibility();
        } else {
            // 未认证 提示年龄认证
            showPrompt();
            showInfoTips(activity.getString(R.string.common_text_agewarning), "");
        }
    }

    public final void updateVisibility() {
        //邮箱是否完善
        boolean emailUpdated = UserInfoManager.getInstance().isEmailBound();
        //手机号是否完善
        boolean phoneUpdated = UserInfoManager.getInstance().isPhoneBound();
        //密码是否完善
        boolean isPasswordSet = UserInfoManager.getInstance().isPasswordSet();
        //邮箱，手机号，密码 都没有完善时进行提示
        boolean isProfileComplete = emailUpdated || phoneUpdated || isPasswordSet;
        // The profile counts as complete if any one of email, phone or password is set. Only when
        // all three are missing is the strip shown, reusing showAgeWarning's text; otherwise the
        // listener hears false and the strip goes GONE.
        if (!isProfileComplete) {
            showAgeWarning();
        } else {
            //无需展示提示
            if (listener != null) {
                listener.onTipVisibilityChanged(false);
            }
            conditionsLayout.setVisibility(GONE);
        }
    }

    /**
     * 检查余额
     */
    public final void checkBalance() {
        boolean withinLimit = isWithinLimit();
        if (withinLimit) {
            // For a balance at or below the minimum, the tip fills the balance-not-enough format
            // with the currency symbol followed by CurrencyFormatter's balance, and it targets
            // BalanceChargeActivity.
            showActionTips(BalanceChargeActivity.class,String.format(activity.getString(R.string.common_btn_balancenotenoughtip),UserInfoManager.getInstance().getCurrencySymbol()+CurrencyFormatter.format(WalletManager.getInstance().getBalance())),"");
            showPrompt();
        } else {
            checkAgeAndShow();
        }
    }

    /**
     * 展示
     */
    public final void showPrompt() {
        // Only GONE is switched to VISIBLE. The listener is told true on every call, even when the
        // strip was already showing.
        if (conditionsLayout.getVisibility() == GONE) {
            conditionsLayout.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onTipVisibilityChanged(true);
        }

    }

    public final void openPendingActivity() {
        // Does nothing until the host reports ready. pendingClass is passed as held, including
        // null after an info tip.
        if (!activity.isReady()) return;
        activity.startPendingActivity(pendingClass, null);
    }

    public void setmOnClickTipListener(TipClickListener tipClickListener) {
        this.listener = tipClickListener;
    }

    /**
     * onTipVisibilityChanged gets true from showPrompt and false when updateVisibility hides the
     * strip; onTipClicked comes from handleLoginClick.
     */
    public interface TipClickListener {
        void onTipVisibilityChanged(boolean tipShown);

        void onTipClicked();
    }
}
