/*
 * Rotates a view by 90 degrees with a 300 ms animation and turns it back on the next call,
 * alternating each time. One animator is created lazily and cached, so it stays bound to the first
 * view passed in, even if later calls pass another view.
 */
package com.ralredex.ebike.protablebattery.animate;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * @description 顺时针旋转 或者 逆时针旋转
 */
public class ArrowUpDownAnimate {

    private boolean clockwise;//是否顺时针旋转
    private boolean reversed = false;//是否逆向翻转

    private ObjectAnimator animator;

    public ArrowUpDownAnimate(boolean isclockwise) {
        this.clockwise = isclockwise;
    }

    /**
     * The start angle is captured only once, at creation. For example, a view at 0 animates 0→90
     * when clockwise, and reverse() then plays 90→0.
     */
    private ObjectAnimator getAnimator(View view) {
        if (animator != null) {
            return animator;
        }
        if (clockwise) {//顺时针转动
            animator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), 90f);
        } else {//逆时针转动
            animator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), -90f);
        }
        animator.setDuration(300);
        return animator;
    }

    /**
     * 旋转90度，再次调用时反向转回
     */
    public void actionRoteAnim(View view) {
        ObjectAnimator animator = getAnimator(view);
        // Taps during the 300 ms run are dropped without toggling reversed, so the next accepted
        // tap still goes the right way.
        if (animator.isRunning()) {
            return;
        }
        if (reversed) {
            animator.reverse();//逆向翻转
        } else {
            animator.start();//正向播放
        }
        reversed = !reversed;
    }

}
