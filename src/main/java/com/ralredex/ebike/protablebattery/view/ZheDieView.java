/*
 * Animates its own height between the height of its first child and its full height, driven by a
 * fraction from 0 to 1. onSizeChanged records both heights, and setFraction sets the layout height
 * to topMaxHeight plus (maxHeight minus topMaxHeight) times fraction. An ObjectAnimator on the
 * "fraction" property calls setFraction on each frame. When isZheDie is set in XML the view starts
 * at fraction 0, applied once on the first draw, after the heights are known.
 */
package com.ralredex.ebike.protablebattery.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import app.util5.Logger;


public class ZheDieView extends LinearLayout {
    public ObjectAnimator animator;
    /**
     * Share of the height between the first child's height at 0 and the full height at 1.
     */
    public float fraction = 1.0f;
    public boolean isZheDie;


    public int maxHeight =0 ;
    public int topMaxHeight =0 ;
    public boolean isExpanded = false;
    private ObjectAnimator getObjectAnimator() {
        if (null != animator) {
            return animator;
        }

        // The property name "fraction" makes the animator call setFraction on each frame, so
        // renaming that setter breaks the animation. The animator is created once and reused for
        // both directions.
        animator = ObjectAnimator.ofFloat(this,"fraction", 1.0f,0.0f);
        animator.setDuration(300);
        return animator;
    }

    public ZheDieView(Context context) {
        this(context, null);


    }

    public ZheDieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZheDieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
        // onDraw applies the folded starting height, so the layout must draw without a background.
        setWillNotDraw(false);
    }
    public void toggleAnimation() {
        ObjectAnimator anim = getObjectAnimator();
        // Taps during the 300 ms run are dropped, which keeps isExpanded in step with the
        // direction actually played.
        if (anim.isRunning()) {
            return;
        }
        // 切换动画方向
        if (isExpanded) {
            // When isExpanded is true the fraction sits at 0, so reverse() plays from 0 to 1;
            // otherwise start() plays from 1 to 0.
            anim.reverse();
        } else {
            anim.start();
        }
        isExpanded = !isExpanded;
    }
    public final void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZheDieView);
        isZheDie = a.getBoolean(R.styleable.ZheDieView_isZheDie, false);
        // 初始化时明确设置展开状态
        if (isZheDie) {
            fraction = 0f;
            isExpanded = true;
        } else {
            fraction = 1f;
            isExpanded = false;
        }
        a.recycle();
    }
    public float getFraction() {
        return fraction;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isZheDie) {
            // Cleared so the starting height is applied only on the first draw.
            isZheDie = false;
            Logger.logTagged("zhedie", "2 -----> topMaxHeight = " +topMaxHeight + ", maxHeight = " + maxHeight +", fraction = "+fraction);
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height =(int) (topMaxHeight+(maxHeight - topMaxHeight) * fraction) ;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * view 的大小确定后，记录自身与第一个子 view 的最大高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        app.util.Logger.getInstance().log("ani","获取当前view 的");
        // Math.max keeps the largest height seen, so shrinking during the animation does not lower
        // the full height. getChildAt(0) needs at least one child here.
        maxHeight = Math.max(maxHeight, this.getMeasuredHeight());
        View topLayout = this.getChildAt(0);
        topMaxHeight = Math.max(topMaxHeight, topLayout.getMeasuredHeight());

        Logger.logTagged("zhedie", "1 -----> topMaxHeight = " +topMaxHeight + ", maxHeight = " + maxHeight +", fraction = "+fraction);


    }
    /**
     * 属性动画调用的set方法  我们根据fraction对比例进行计算，从而进行动画
     * */
    public void setFraction(float fraction) {
        this.fraction = fraction;
        Logger.logTagged("zhedie", "3 -----> topMaxHeight = " +topMaxHeight + ", maxHeight = " + maxHeight +", fraction = "+fraction);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // For example, topMaxHeight 100, maxHeight 400 and fraction 0.5 give 100 + 300 * 0.5 = 250
        // pixels.
        layoutParams.height = (int) (topMaxHeight+(maxHeight - topMaxHeight) * fraction);
        setLayoutParams(layoutParams);
    }
}
