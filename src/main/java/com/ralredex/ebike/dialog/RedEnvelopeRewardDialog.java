/*
 * Shows a centered red-envelope popup that starts as a closed envelope and plays a grow, tilt and
 * shake loop on the open button. A tap on that button swaps it for a reward panel that animates in
 * with the amount given to setRewardMoney. Callers chain buide, optional setters, then show: buide
 * inflates the layout, caches its views in fields and builds the Dialog, and show starts the
 * envelope animation. The three envelope animators are fields shared by actionRedEnvelopeAnim,
 * resetWaitView and the dismiss listener, which end them when the closed envelope is left or the
 * dialog goes away.
 */
package com.ralredex.ebike.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.L;

public class RedEnvelopeRewardDialog {
    private Dialog   dialog;

    private FrameLayout rootLayout;
    private LinearLayout waitLayout;//开始的红包布局
    private ImageView openImage;

    //info显示
    private LinearLayout overLayout;
    private TextView congText1,congText2;

    private LinearLayout congLayout,moneyLayout,bottomLayout;
    private TextView moneyText;
    private ImageView finishImage;


    private OnClickCommonListener listener;

    private ObjectAnimator scaleAnimator,rotateAnimator,shakeAnimator;

    /**
     * All three animators are started at once and chained only by their start delays. The scale
     * runs from 500 to 900 ms, the tilt from 900 to 1200 ms and the shake from 1200 ms on, so each
     * one begins where the previous one ended.
     */
    public void actionRedEnvelopeAnim(View target) {
        if (target == null) return;

        // 1. 出现放大
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f));
        scaleAnimator.setStartDelay(500);
        scaleAnimator.setDuration(400);
        // The start scale is set by hand because the scale animator waits 500 ms before it applies
        // its first value. Without this, the image would show at full size and then snap down to
        // 0.4.
        target.setScaleX(0.4f);
        target.setScaleY(0.4f);
        scaleAnimator.start();

        // 2. 向一侧倾斜
        rotateAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 8f);
        rotateAnimator.setStartDelay(900);
        rotateAnimator.setDuration(300);
        rotateAnimator.start();

        // 3. 左右来回摇摆（无限循环）
        shakeAnimator = ObjectAnimator.ofFloat(target, "rotation", 8f, -8f);
        // Starts at 8°, the tilt's end value, so the hand-off does not jump. With INFINITE repeat
        // it never stops on its own, so resetWaitView() or the dismiss listener has to end it.
        shakeAnimator.setStartDelay(1200);
        shakeAnimator.setDuration(300);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }

    /**
     * Dismisses any dialog left from an earlier call on this instance, then points every view
     * field at the newly inflated layout. updateRegionTexts and setClickListeners read those
     * fields, so they must stay after the findViewById calls, and the Dialog is created last.
     */
    public RedEnvelopeRewardDialog buide(Activity context, OnClickCommonListener listener) {
        this.listener = listener;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        View view_item = View.inflate(context, R.layout.red_envelope_reward_dialog, null);
        rootLayout = view_item.findViewById(R.id.fl_root);

        waitLayout = view_item.findViewById(R.id.ll_wait);
        openImage = view_item.findViewById(R.id.iv_waite_open);

        overLayout = view_item.findViewById(R.id.ll_over);

        congText1 = view_item.findViewById(R.id.tv_cong_1);
        congText2 = view_item.findViewById(R.id.tv_cong_2);

        congLayout = view_item.findViewById(R.id.ll_cong);
        moneyLayout = view_item.findViewById(R.id.ll_money);
        moneyText = view_item.findViewById(R.id.tv_money);

        bottomLayout = view_item.findViewById(R.id.ll_bottom);
        finishImage = view_item.findViewById(R.id.iv_finish);

        updateRegionTexts();
        setClickListeners();
        // createDialog also assigns the dialog field itself; this assignment stores the same
        // object.
        dialog = createDialog(context, view_item);
        return this;
    }

    private Dialog createDialog(Activity activity, View view_item) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // A ColorDrawable built with no color is transparent, so only the inflated layout draws
        // anything around the envelope.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view_item);
        // Runs on every dismissal, whether from close(), the back key or an outside touch, so the
        // infinite shake does not keep running after the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (scaleAnimator != null) scaleAnimator.end();
                if (rotateAnimator != null) rotateAnimator.end();
                if (shakeAnimator != null) shakeAnimator.end();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The window attributes are read and written back unchanged; any size or offset change
        // would go on lp before this call.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Exceptions from dismiss are logged, not thrown. The dismiss listener ends the envelope
     * animators; the background tap calls resetWaitView() first.
     */
    public RedEnvelopeRewardDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    /**
     * Acts only while the closed envelope is still visible, so a second call does nothing, such as
     * the background tap after the envelope was opened. end() leaves the image at the values the
     * animators finish on, so scale and rotation are then reset by hand before the wait layout is
     * hidden.
     */
    private void resetWaitView() {
        if (waitLayout != null && waitLayout.getVisibility() == View.VISIBLE) {
            // 1. 结束所有连续属性动画
            if (scaleAnimator != null) scaleAnimator.end();
            if (rotateAnimator != null) rotateAnimator.end();
            if (shakeAnimator != null) shakeAnimator.end();

            // 2. 显式清除视图的属性值，重置为正常大小
            if (openImage != null) {
                openImage.clearAnimation();
                openImage.setScaleX(1f);
                openImage.setScaleY(1f);
                openImage.setRotation(0f);
            }

            waitLayout.setVisibility(View.GONE);
        }
    }

    private ObjectAnimator createAlphaAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    }

    /**
     * Builds a 200 ms slide-and-fade that plays translation and alpha together after the given
     * delay; the caller must call start() on the returned set.
     */
    private AnimatorSet createSlideInSet(View view, long delay, float startY) {
        ObjectAnimator translateAnim = createTranslateYAnim(view, startY);
        ObjectAnimator alphaAnim     = createAlphaAnim(view);

        AnimatorSet set = new AnimatorSet();
        set.play(translateAnim).with(alphaAnim);
        set.setDuration(200);
        set.setStartDelay(delay);
        return set;
    }

    /**
     * Animates from the current offset plus fromY back to the current offset, so the view ends
     * where the layout placed it. With translationY 0 and fromY -50, it moves from -50 (above)
     * down to 0.
     */
    private ObjectAnimator createTranslateYAnim(View view, float fromY) {
        float currentY   = view.getTranslationY();
        return ObjectAnimator.ofFloat(view, "translationY", currentY + fromY, currentY);
    }

    /**
     * Returns a 300 ms pop-in from zero to full scale without starting it; showRewardLayouts
     * starts it with no delay.
     */
    public ObjectAnimator getRewardMoney(View target) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        );
        anim.setDuration(300);
        return anim;
    }

    /**
     * Picks the envelope image and greeting by comparing the current partner id with the Thailand
     * tag. A match shows one line and hides congText2; any other id shows two lines and makes
     * congText2 visible again.
     */
    private void updateRegionTexts() {
        if (RegionConfigManager.getInstance().getPartnerId()==AppTypeTag.Thailand.getParintId()){
            openImage.setImageResource(R.drawable.red_envelope_open_th);
            congText1.setText("CONGRATULATION!");
            congText2.setVisibility(View.GONE);
        }else{
            openImage.setImageResource(R.drawable.red_envelope_open);
            congText1.setText("HAPPY");
            congText2.setText("NATIONAL DAY!");
            congText2.setVisibility(View.VISIBLE);
        }
    }

    private void setClickListeners() {
        // The background tap leaves the wait view first, so the animators stop before the dialog
        // closes.
        rootLayout.setOnClickListener(new AbstractCustomClickListener2(1000) {
            @Override
            public void onSingleClickListener() {
                resetWaitView();
                close();
            }
        });

        // resetWaitView runs before the reward panel appears, so the envelope is hidden and its
        // animators have ended when the reward animations start.
        openImage.setOnClickListener(new AbstractCustomClickListener2(1000) {
            @Override
            public void onSingleClickListener() {
                resetWaitView();
                showRewardLayouts();
            }
        });

        finishImage.setOnClickListener(new AbstractCustomClickListener2(1000) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    /**
     * The three reward animations start together. The amount pops in at once, the greeting row
     * slides down from 50 px above after 1 ms, and the bottom row slides up from 50 px below after
     * 55 ms.
     */
    private void showRewardLayouts() {
        overLayout.setVisibility(View.VISIBLE);

        getRewardMoney(moneyLayout).start();
        createSlideInSet(congLayout, 1, -50).start();
        createSlideInSet(bottomLayout, 55, 50).start();
    }


    /**
     * Must be called after buide, which binds moneyText; the amount becomes visible once the
     * envelope is opened.
     */
    public RedEnvelopeRewardDialog setRewardMoney(String reward){
        moneyText.setText(reward);
        return this;
    }
    /**
     * One flag drives both outside-touch and back-key cancellation. If this is called before
     * buide, the dialog is null and the resulting exception is caught and passed to L.e.
     */
    public RedEnvelopeRewardDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    /**
     * The envelope animation starts only when the dialog was not already showing, so repeated show
     * calls do not restart it. Each start builds new animators that replace the fields.
     */
    public RedEnvelopeRewardDialog show() {
        try {
            if (null != dialog) {
                if (!dialog.isShowing()) {
                    dialog.show();
                    actionRedEnvelopeAnim(openImage);
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }


    public interface OnClickCommonListener {
        void onClickConfirm();
        void onClickCancle();
    }
}
