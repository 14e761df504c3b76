/*
 * Shows a reward popup in two stages: first an envelope image that keeps moving while it waits,
 * then a result panel with the amount once the image is tapped. showDialog displays the window and
 * starts three staggered animators on the image. A tap on the image runs resetWaitView to stop
 * them and hide the waiting layout, then showReward to scale and slide in the result views. The
 * shakeAnimator field is shared by init, resetWaitView and the dismiss listener, because the shake
 * repeats without end and must be stopped from each of those paths.
 */
package app.dialog;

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

import app.clicks.ThrottledClickListener;
import app.common.CityConfig;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.util5.Logger;

public class RedEnvelopeDialog {


    public Dialog dialog;

    public FrameLayout rootLayout;

    public LinearLayout waitLayout;

    public ImageView waitOpenImage;

    public RewardListener listener;

    public LinearLayout overLayout;

    public TextView congText1;

    public TextView congText2;

    public LinearLayout congLayout;

    public LinearLayout moneyLayout;

    public TextView moneyText;

    public LinearLayout bottomLayout;

    public ImageView finishImage;

    public ObjectAnimator scaleAnimator;

    public ObjectAnimator rotateAnimator;

    public ObjectAnimator shakeAnimator;


    /**
     * Timeline on one view: scale 0.4 to 1 from 500 to 900 ms, rotation 0 to 8 degrees from 900 to
     * 1200 ms, then a swing between 8 and -8 from 1200 ms onward in 300 ms passes. A null view
     * starts nothing.
     */
    public void startWaitAnimation(View view) {

        if (view == null) {
            return;
        }

        // 1️⃣ 中心放大
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1f)
        );
        scaleAnimator.setStartDelay(500);     // ⭐ 延迟出现
        scaleAnimator.setDuration(400);
        // A delayed ObjectAnimator does not apply its start value until the delay has passed, so
        // the scale is set to 0.4 here to keep the image from showing at full size for the first
        // 500 ms.
        view.setScaleX(0.4f);
        view.setScaleY(0.4f);
        scaleAnimator.start();

        // 2️⃣ 动画结束 → 向一侧摆动
        rotateAnimator = ObjectAnimator.ofFloat(
                view,
                "rotation",
                0f,
                8f
        );
        rotateAnimator.setStartDelay(900);    // 放大完成后再摇
        rotateAnimator.setDuration(300);
        rotateAnimator.start();

        // 3️⃣ 循环左右摇摆
        shakeAnimator = ObjectAnimator.ofFloat(
                view,
                "rotation",
                8f,
                -8f
        );
        shakeAnimator.setStartDelay(1200);    // ⭐ 再延迟一点
        shakeAnimator.setDuration(300);
        // With REVERSE each pass goes 8 to -8 and the next goes -8 to 8, giving a continuous swing
        // with no jump back.
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // With INFINITE this animator never finishes on its own; resetWaitView, init or the
        // dialog's dismiss ends it.
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }

    /**
     * Can be called again: the old shake is cancelled here directly because the old dialog's
     * dismiss listener only acts while that dialog is still the current one, and it is replaced
     * just below.
     */
    public RedEnvelopeDialog init(Activity activity, RewardListener listener) {

        this.listener = listener;

        if (dialog != null) {
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
            }
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(activity, R.layout.red_envelope_reward_dialog, null);

        rootLayout = (FrameLayout) view.findViewById(R.id.fl_root);

        waitLayout = (LinearLayout) view.findViewById(R.id.ll_wait);

        waitOpenImage = (ImageView) view.findViewById(R.id.iv_waite_open);

        overLayout = (LinearLayout) view.findViewById(R.id.ll_over);

        congText1 = (TextView) view.findViewById(R.id.tv_cong_1);

        congText2 = (TextView) view.findViewById(R.id.tv_cong_2);

        congLayout = (LinearLayout) view.findViewById(R.id.ll_cong);

        moneyLayout = (LinearLayout) view.findViewById(R.id.ll_money);

        moneyText = (TextView) view.findViewById(R.id.tv_money);

        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);

        finishImage = (ImageView) view.findViewById(R.id.iv_finish);

        // bindResultViews and bindClicks both use the views found above, so they must follow the
        // lookups; createDialog comes last and takes the inflated view as its content.
        bindResultViews();

        bindClicks();

        createDialog(activity, view);

        return this;
    }

    public final Dialog createDialog(Activity mActivity, View view) {
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        // Stops the endless shake however the current dialog closes, including the back key or an
        // outside touch. A callback from a dialog that init has already replaced fails the
        // identity check, so it cannot cancel the shake of the new one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (d == dialog && shakeAnimator != null) {
                    shakeAnimator.cancel();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public RedEnvelopeDialog dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * Acts only while the waiting layout is visible, so a second call does nothing. end() moves
     * each animator to its final value; scale and rotation are then forced to 1 and 0 so the image
     * is upright whatever value the shake was left at.
     */
    public final void resetWaitView() {

        if (waitLayout == null) return;

        if (waitLayout.getVisibility() != View.VISIBLE) return;

        if (scaleAnimator != null) {
            scaleAnimator.end();
        }
        if (rotateAnimator != null) {
            rotateAnimator.end();
        }
        if (shakeAnimator != null) {
            shakeAnimator.end();
        }

        if (waitOpenImage != null) {
            waitOpenImage.clearAnimation();
            waitOpenImage.setScaleX(1f);
            waitOpenImage.setScaleY(1f);
            waitOpenImage.setRotation(0f);
        }

        waitLayout.setVisibility(View.GONE);

    }

    /**
     * Duration and delay are left to the caller; createSlideIn sets both on the whole set.
     */
    public final ObjectAnimator createFadeIn(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
    }

    /**
     * 通用滑入渐显动画
     *
     * @param view        需要动画的 View
     * @param startDelay  开始前延迟（毫秒）
     * @param translateYPx 初始纵向偏移像素
     */
    public final AnimatorSet createSlideIn(View view, long startDelay,float translateYPx) {

        // The set's duration of 200 ms overrides the duration of each child, so translation and
        // fade finish together.
        ObjectAnimator translateY =
                createTranslateAnimator(view, translateYPx);

        ObjectAnimator fadeIn = createFadeIn(view);

        AnimatorSet set = new AnimatorSet();
        set.play(translateY).with(fadeIn);
        set.setDuration(200);
        set.setStartDelay(startDelay);

        return set;
    }


    public ObjectAnimator createScaleIn(View view) {

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        );

        animator.setDuration(300);

        return animator;
    }


    /**
     * The start is measured from the view's current translation: with translationY 10 and an
     * offset of 50 it animates from 60 to 10. A negative offset starts above the resting place.
     */
    public final ObjectAnimator createTranslateAnimator(View view, float startOffsetY) {
        float endY = view.getTranslationY();
        return ObjectAnimator.ofFloat(view, "translationY", startOffsetY+endY, endY);
    }


    public final void bindResultViews() {

        // When CityConfig's getBeginTime equals AppTypeTag.Thailand's getParintId, the Thai image
        // and a single greeting line are used; otherwise the default image is shown with a
        // two-line greeting and the second line is made visible again.
        if(CityConfig.getInstance().getBeginTime()== AppTypeTag.Thailand.getParintId()){
            waitOpenImage.setImageResource(R.drawable.red_envelope_open_th);
            congText1.setText("CONGRATULATION!");
            congText2.setVisibility(View.GONE);
        }else{
            waitOpenImage.setImageResource(R.drawable.red_envelope_open);
            congText1.setText("HAPPY");
            congText2.setText("NATIONAL DAY!");
            congText2.setVisibility(View.VISIBLE);
        }

    }

    public final void bindClicks() {

        // A tap on the root area stops the waiting animations and closes the dialog without
        // showing the result; all three listeners use the same setting of 1000.
        rootLayout.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {
                resetWaitView();
                dismissDialog();
            }
        });


        // Tapping the envelope moves to the second stage: the waiting layout is hidden first, then
        // the result panel is shown.
        waitOpenImage.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {
                resetWaitView();
                showReward();
            }
        });

        finishImage.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });
    }

    /**
     * The three animations start together, each with its own delay: the money panel scales from 0
     * in 300 ms, the greeting slides down from 50 px above after 1 ms, and the bottom area slides
     * up from 50 px below after 55 ms, both taking 200 ms.
     */
    public final void showReward() {

        overLayout.setVisibility(View.VISIBLE);

        // 1️⃣ 红包弹出（缩放）
        ObjectAnimator scaleIn = createScaleIn(moneyLayout);
        scaleIn.start();

        // 2️⃣ 文案下落 - 使用滑入渐显动画，延迟 1ms
        AnimatorSet congDrop = createSlideIn(congLayout,1,-50);
        congDrop.start();

        // 3️⃣ 底部按钮上移 - 使用滑入渐显动画，延迟 55ms
        AnimatorSet bottomUp = createSlideIn(bottomLayout,55,50);
        bottomUp.start();

    }


    /**
     * Declares no methods, so the stored listener is never called back.
     */
    public interface RewardListener {

    }

    public RedEnvelopeDialog setCancelable(boolean mCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setCancelable(mCancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * The text is shown as given; init must have run first or moneyText is still null.
     */
    public RedEnvelopeDialog setMoneyText(String money){
        moneyText.setText(money);
        return this;
    }

    /**
     * The waiting animation starts only when the dialog actually goes from hidden to shown, so
     * repeated calls do not stack new animators on the image.
     */
    public RedEnvelopeDialog showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                startWaitAnimation(waitOpenImage);
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
