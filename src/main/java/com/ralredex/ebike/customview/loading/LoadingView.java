/*
 * Draws a 270 degree arc whose start angle turns once a second while an endlessly repeating
 * ValueAnimator runs. startAnimation replaces any running animator; each frame stores the angle in
 * startAngle and invalidates, and onDraw reads it back. stopAnimation leaves startAngle as it is,
 * so the arc stays where it stopped.
 */
package com.ralredex.ebike.customview.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A spinning arc shown while a request runs. startAnimation and stopAnimation turn the spin on and
 * off.
 */
public class LoadingView extends View {
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public float startAngle;
    public ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        arcPaint.setColor(Color.parseColor("#20D169"));
    }

    public void startAnimation() {
        // Cancels any earlier animator so that two of them never write startAngle at once.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        // Together with the linear interpolator, this keeps the speed constant. The wrap from 360
        // back to 0 lands on the same position, so the turn shows no seam.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the animator so it no longer invalidates a view that is off screen.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        // Insets by the stroke width so the round caps and the stroke, which is centred on the
        // path, stay inside the view.
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The 90 degree gap is what makes the turning visible.
        canvas.drawArc(arcRect, startAngle, 270f, false, arcPaint);
    }
}
