/*
 * Shows a rolling reward icon by animating the "iconResource" property through the drawable ids in
 * rewardIcons. FlashEvaluator turns each animation fraction into an index in that list, so the
 * image steps from icon to icon instead of passing through arbitrary ints. startFlash runs a
 * looping animator that is built once and reused. setTargetReward stops that loop and plays a
 * one-shot animator that lands on the chosen icon, and only that one-shot animator calls
 * OnDrawEndListener. Detaching from the window cancels the loop and remembers it, so attaching
 * again restarts it.
 */
package com.ralredex.ebike.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralredex.ebike.R;

import java.util.ArrayList;

import app.util5.Logger;

/**
 * 动态滚动扭蛋头像
 */
public class RandomImageView extends AppCompatImageView {

    /**
     * Holds a drawable resource id, not an index into rewardIcons; ObjectAnimator writes it
     * through setIconResource.
     */
    public int iconResource;

    /**
     * Looping animator, null until getFlashAnimator first builds it; startFlash, setTargetReward
     * and onDetachedFromWindow all reach the same instance.
     */
    public ObjectAnimator ObjectAnimator;

    public OnDrawEndListener onDrawEndListener;

    /**
     * True only between a detach that cancelled a running loop and the next attach;
     * setTargetReward clears it so a reattach cannot restart the loop over a chosen reward.
     */
    private boolean flashWasRunning;

    /**
     * Order sets the rolling order, and FlashEvaluator finds positions with indexOf, so each id
     * should appear once.
     */
    public ArrayList<Integer> rewardIcons = new ArrayList<>();

    public RandomImageView(@NonNull Context context) {
        this(context,null);
    }

    public RandomImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RandomImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRewardIcons();
    }

    private void initRewardIcons() {
        rewardIcons.add(R.drawable.pay_anyone_reward_one);
        rewardIcons.add(R.drawable.pay_anyone_reward_two);
        rewardIcons.add(R.drawable.pay_anyone_reward_three);
        rewardIcons.add(R.drawable.pay_anyone_reward_four);
        rewardIcons.add(R.drawable.pay_anyone_reward_five);
        rewardIcons.add(R.drawable.pay_anyone_reward_six);
        rewardIcons.add(R.drawable.pay_anyone_reward_seven);
    }

    private ObjectAnimator getFlashAnimator(){
        if (ObjectAnimator != null){
            return ObjectAnimator;
        }
        // The endpoints are drawable ids, the first and last entries; FlashEvaluator maps them
        // back to indices 0 and 6.
        ObjectAnimator= android.animation.ObjectAnimator.ofInt(this, "iconResource",rewardIcons.get(0),rewardIcons.get(rewardIcons.size()-1));
        ObjectAnimator.setDuration(360);
        // With INFINITE and REVERSE each 360 ms pass runs first-to-last and then last-to-first, so
        // the loop never finishes on its own.
        ObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator.setEvaluator(new FlashEvaluator());
        return ObjectAnimator;
    }

    /**
     * 结束动画回调
     */
    public interface OnDrawEndListener{
        void onDrawEnd();
    }

    /**
     * 设置动画结束回调
     */
    public void setOnDrawEndListener(OnDrawEndListener onDrawEndListener) {
        this.onDrawEndListener = onDrawEndListener;
    }

    /**
     * 动态滚动动画
     */
    public class FlashEvaluator implements TypeEvaluator<Integer> {

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            //找到当前之内显示的图标，开始
            Logger.logTagged("gg"," ---------- start ----------");
            // Snapping to tenths makes the icon change in steps of a tenth of the pass.
            float countFraction = roundToTenth(fraction);

            // Both bounds come in as drawable ids, so they are turned back into positions before
            // interpolating.
            int startIndex = rewardIcons.indexOf(startValue);
            final int endIndex = rewardIcons.indexOf(endValue);
            // The cast truncates: from index 6 to index 2 with countFraction 0.3 gives 6 - 1.2 =
            // 4.8, so index 4; over 0..6 a fraction of 0.5 gives index 3.
            int pbIndex = (int) (startIndex + (endIndex - startIndex) * countFraction);

            Logger.logTagged("gg","fraction ="+fraction);
            Logger.logTagged("gg","countFraction ="+countFraction);

            Logger.logTagged("gg","pbIndex ="+pbIndex);

            Logger.logTagged("gg"," ---------- end ----------");
            return rewardIcons.get(pbIndex);
        }
    }

    /**
     * 保留最近一位小数点
     */
    public final float roundToTenth(float x) {
        // Rounds to the nearest tenth, with halves going up: 0.05 gives 0.1 and 0.949 gives 0.9.
        // Anything below 0.05, negatives included, gives 0, and anything from 0.95 up gives 1.0.
        if (x < 0.05f) {
            return 0.0f;
        } else if (x < 0.15f) {
            return 0.1f;
        } else if (x < 0.25f){
            return 0.2f;
        } else if (x < 0.35f){
            return 0.3f;
        } else if (x < 0.45f){
            return 0.4f;
        } else if (x < 0.55f){
            return 0.5f;
        } else if (x < 0.65f){
            return 0.6f;
        } else if (x < 0.75f){
            return 0.7f;
        } else if (x < 0.85f){
            return 0.8f;
        } else if (x < 0.95f){
            return 0.9f;
        }
        return 1.0f;
    }

    /**
     * 开始滚动动画
     */
    public void startFlash(){
        // Starting the animator again while it runs would restart it from the first icon, so a
        // running loop is left alone.
        if (getFlashAnimator().isRunning()){
            return;
        }
        getFlashAnimator().start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before restarting, so the next detach records the state anew.
        if (flashWasRunning){
            flashWasRunning = false;
            startFlash();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The state is read before cancel, because isRunning is false afterwards; cancel stops the
        // loop where it is instead of jumping to an end value.
        flashWasRunning = ObjectAnimator != null && ObjectAnimator.isRunning();
        if (flashWasRunning){
            ObjectAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }


    /**
     *  返回动画播放完成后的索引头像
     */
    public void setTargetReward(int i){
        Logger.logTagged("gg","目标位置 ="+i);
        // An index out of range is ignored: the loop keeps running and the end listener is never
        // called.
        if (i >= rewardIcons.size() || i < 0){
            return;
        }

        flashWasRunning = false;
        final Animator animation = getFlashAnimator();
        if (animation.isRunning()){
            // Stops the loop so it and the one-shot animator are not both writing iconResource.
            animation.end();
        }
        ObjectAnimator ani = createTargetAnimator(i);
        ani.start();
    }

    /**
     * Builds a new animator on every call that starts at the last icon and slows down toward the
     * target over 400 ms. For target 6 the start and the end are the same id.
     */
    public final ObjectAnimator createTargetAnimator(int i){
        Logger.logTagged("gg","getFlashAnimator2 ----------> 目标位置 ="+i);
        android.animation.ObjectAnimator objectAnimator = android.animation.ObjectAnimator.
            ofInt(RandomImageView.this,"iconResource",rewardIcons.get(rewardIcons.size()-1),rewardIcons.get(i));
        objectAnimator.setDuration(400);
        objectAnimator.setRepeatCount(0);
        // Repeat count is 0, so this repeat mode has no effect.
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setEvaluator(new FlashEvaluator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is read when the animation ends, so one set after the start is
                // still called.
                if (onDrawEndListener !=null){
                    onDrawEndListener.onDrawEnd();
                }
            }
        });
        return objectAnimator;
    }

    public int getIconResource() {
        return iconResource;
    }

    /**
     * Called on each animation frame; each call loads the drawable into the view.
     */
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
        Logger.logTagged("gg","iconResource ="+iconResource);
        setImageResource(iconResource);
    }

}
