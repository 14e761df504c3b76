/*
 * Draws a ring whose sweep follows progress from 0 to 100 and drives that progress with a
 * ValueAnimator. startProgress and finishProgress both go through runTo, which cancels any running
 * animator and animates from the current progress to a target. Each animated step passes through
 * setProgress, which redraws and reports the new value to the listener. Only the finishing run
 * adds an end listener, and that listener reports target + 1. The progress field is shared by the
 * animator, onDraw and the resume arithmetic in startProgress.
 */
package com.ralredex.ebike.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
 * A ring that fills while an operation runs. startProgress runs from 0 to 99 over timeMillis;
 * finishProgress runs to 100 and then reports 101, which tells the listener that the run is over.
 */
public class CountDownProgressView extends View {

    public enum ProgressType {
        /** the ring fills up */
        COUNT,
        /** the ring empties */
        COUNT_BACK
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Time for a full run from 0 to 99; startProgress scales it by the share still left.
     */
    public long timeMillis = 10000;
    public ProgressType progressType = ProgressType.COUNT;
    public int progress;
    public ProgressListener progressListener;
    public ValueAnimator animator;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // The 4 is in dp and becomes pixels through the screen density, so a density of 2.0 gives
        // an 8 px stroke.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#20D169"));
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void startProgress() {
        // Scales the remaining time so a resumed run keeps the same pace: with timeMillis 10000
        // and progress 33, the duration is 10000 * 66 / 99 = 6666 ms. Multiplying before dividing
        // keeps the long arithmetic from losing the fraction early.
        runTo(99, timeMillis * (99 - progress) / 99, false);
    }

    /**
     * Runs to 100 over duration millis when animate is true, at once otherwise, then reports 101.
     */
    public void finishProgress(boolean animate, long duration) {
        // A duration of 0 still ends the animator, so the end listener still reports 101.
        runTo(100, animate ? duration : 0, true);
    }

    /**
     * Progress is kept, so a later startProgress resumes from where the ring stopped.
     */
    public void stopProgress() {
        cancelAnimator();
    }

    public void resetProgress() {
        cancelAnimator();
        progress = 0;
        invalidate();
    }

    public final void cancelAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel because cancelling also fires onAnimationEnd,
            // which would otherwise report 101 for a finishing run that was abandoned.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public final void runTo(int target, long duration, boolean finish) {
        cancelAnimator();
        // Starting from the current progress keeps the ring from jumping back when a run replaces
        // another.
        animator = ValueAnimator.ofInt(progress, target);
        // The clamp matters after a finish: startProgress at progress 100 computes 10000 * -1 / 99
        // = -101, and ValueAnimator rejects negative durations.
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new LinearInterpolator());
        // Many frames yield the same int, and setProgress drops those repeats.
        animator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        if (finish) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (progressListener != null) {
                        // With target 100 this reports 101, which arrives after the update that
                        // reported 100.
                        progressListener.onProgress(target + 1);
                    }
                }
            });
        }
        animator.start();
    }

    public final void setProgress(int value) {
        // Skipping unchanged values avoids a redraw and a duplicate listener call on every frame
        // that lands on the same int.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (progressListener != null) {
            progressListener.onProgress(value);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates a view that has left the window or reports to
        // the listener.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // Insets by the whole stroke width because the stroke is centred on the arc's path, so
        // half of it would otherwise be clipped at the edges.
        ringRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // COUNT_BACK draws what remains, so progress 25 shows a 75 percent ring.
        int shown = progressType == ProgressType.COUNT ? progress : 100 - progress;
        // The arc starts at -90 degrees, the top of the ring, and sweeps clockwise; progress 50
        // gives 180 degrees.
        canvas.drawArc(ringRect, -90f, 360f * shown / 100f, false, ringPaint);
    }
}
