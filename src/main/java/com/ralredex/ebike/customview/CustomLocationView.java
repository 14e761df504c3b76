/*
 * Builds a map location marker by inflating a layout that holds a line and a circle, and keeps
 * three animators for it. Each animator is built on first request and then reused. The circle
 * pulses in scale without end, the whole view hops up by its own height and back, and the line
 * bobs up 20 px and back.
 */
package com.ralredex.ebike.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

/**
 * 地图位置标定
 */
public class CustomLocationView extends FrameLayout {

    public Context context;
    public FrameLayout rootLayout;
    public View lineView;
    public View circleView;

    public ObjectAnimator jumpAnim;
    public AnimatorSet circleAnimSet;
    public ObjectAnimator lineAnim;

    public CustomLocationView(Context context) {
        this(context, null);
    }

    public CustomLocationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private AnimatorSet getCircleAnimSet() {
        if (circleAnimSet == null) {
            // Both axes go 1 to 2 to 1, so each 600 ms cycle swells the circle to double size and
            // back; since it repeats forever, the set keeps running until it is cancelled.
            ObjectAnimator circleYScale = ObjectAnimator.ofFloat(circleView, "scaleY", 1, 2, 1);
            circleYScale.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator circleXScale = ObjectAnimator.ofFloat(circleView, "scaleX", 1, 2, 1);
            circleXScale.setRepeatCount(ObjectAnimator.INFINITE);

            circleAnimSet =  new AnimatorSet();
            circleAnimSet.play(circleXScale).with(circleYScale);
            circleAnimSet.setDuration(600);
        }
        return circleAnimSet;
    }

    private ObjectAnimator getJumpAnim() {
        if (jumpAnim == null) {
            // The start value and the hop height are read only once, here, so later runs reuse
            // them even if the view has moved or resized; a call before measuring gives a hop of
            // 0.
            float transY = getTranslationY();
            jumpAnim = ObjectAnimator.ofFloat(this, "translationY", transY, -getMeasuredHeight(), transY);
            jumpAnim.setDuration(600);
        }
        return jumpAnim;
    }

    private ObjectAnimator getLineAnim() {
        if (lineAnim == null) {
            float transY = lineView.getTranslationY();
            lineAnim = ObjectAnimator.ofFloat(lineView, "translationY", transY, -20, transY);
            lineAnim.setDuration(300);
        }
        return lineAnim;
    }

    /**
     * It is final because the constructor calls it, so a subclass cannot override it and run
     * before its own fields are set.
     */
    public final void initViews() {
        View rootView = View.inflate(getContext(), R.layout.layout_location_custom, null);
        rootLayout = rootView.findViewById(R.id.root_location);
        lineView = rootView.findViewById(R.id.location_line);
        circleView = rootView.findViewById(R.id.location_circle);
        // Inflating with a null parent drops the layout root's own layout params, so the width and
        // height are given here when attaching.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }

}
