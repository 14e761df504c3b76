/*
 * Collapses the layout to the height of its first child on its first draw, and lets it grow back
 * toward the tallest height it has had through a fraction property. onSizeChanged records both
 * heights, which only ever grow. onDraw does the one-time collapse. setFraction maps 0 to the
 * collapsed height and 1 to the largest, so an ObjectAnimator can drive the height through the
 * fraction getter and setter.
 */
package com.ralredex.ebike.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import util.AppLogger;

public class CustomBottomBar2 extends LinearLayout {

    /**
     * compareAndSet flips this once, so the collapse in onDraw runs on the first draw only.
     */
    public AtomicBoolean drawn = new AtomicBoolean(false);
    public int maxHeight;
    public int barHeight;
    public float fraction = 0;
    public ObjectAnimator fractionAnimator;
    public boolean hasFixedHeight = false;

    public void setFraction(float fraction) {
        this.fraction = fraction;
        AppLogger.getInstance().log("year","动画 -----------> fraction="+fraction);
        AppLogger.getInstance().log("year","计算高度 -----------> fraction="+(int) (barHeight + (maxHeight - barHeight) * fraction));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // This is a linear blend: barHeight 100, maxHeight 300 and fraction 0.5 give 100 + 200 *
        // 0.5 = 200 px.
        layoutParams.height = (int) (barHeight + (maxHeight - barHeight) * fraction);
        setLayoutParams(layoutParams);
    }

    private ObjectAnimator getObjectAnimator() {
        if (fractionAnimator != null) return fractionAnimator;
        // ObjectAnimator finds setFraction and getFraction by the property name "fraction", so
        // renaming those methods breaks the animation.
        fractionAnimator =  ObjectAnimator.ofFloat(this, "fraction", 0, 1);
        fractionAnimator.setDuration(200);
        return fractionAnimator;
    }

    public float getFraction() {
        return fraction;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppLogger.getInstance().log("year","1首次纸叠 -----------> barHeight="+barHeight);
        if (drawn.compareAndSet(false, true)) {
            AppLogger.getInstance().log("year","2首次纸叠 -----------> barHeight="+barHeight);
            // 首次绘制
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = barHeight;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.max keeps the first, full height even after the collapse in onDraw triggers a new
        // layout with a smaller size.
        maxHeight = Math.max(maxHeight, getMeasuredHeight());
        View child = getChildAt(0);
        int childHeight = child.getMeasuredHeight();
        barHeight = Math.max(barHeight, childHeight);
        AppLogger.getInstance().log("year","最大高度 -----------> maxHeight="+maxHeight);
        AppLogger.getInstance().log("year","bar高度 -----------> barHeight="+barHeight);
    }

    public CustomBottomBar2(Context context) {
        this(context, null);
    }

    public CustomBottomBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBottomBar2(Context context,  AttributeSet attrs, int def) {
        super(context, attrs, def);
        // onDraw collapses the bar on its first draw, so the layout must draw without a background.
        setWillNotDraw(false);
    }
}
