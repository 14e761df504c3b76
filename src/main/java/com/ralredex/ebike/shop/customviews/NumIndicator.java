/*
 * Draws a banner page counter such as "3/5" on a rounded box of fixed size. When there is only one
 * page it adds no drawing or size of its own beyond the base indicator.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * desc   : 数字指示器
 */
public class NumIndicator extends BaseIndicator {

    /**
     * Fixed box size in pixels, converted from 48×20 dp in the constructor. These fields are
     * public and are read at each measure and draw, so a change applies on the next layout and
     * draw pass.
     */
    public int  indicatorWidth;
    public int  indicatorHeight;
    public int indicatorRadius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centre alignment makes the x passed to drawText the middle of the text, hence
        // indicatorWidth/2 below.
        mPaint.setTextSize(BannerUtils.dp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);

        indicatorWidth = BannerUtils.dp2px(48f);
        indicatorHeight = BannerUtils.dp2px(20f);
        indicatorRadius = BannerUtils.dp2px(4f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int indicatorSize = config.getIndicatorSize();
        //如果需要，则绘制指示器
        if (indicatorSize <= 1) {
            // With zero or one page, nothing is drawn beyond what the base class draws.
            return;
        }

        //背景
        RectF  rectF = new RectF(0, 0, indicatorWidth, indicatorHeight);
        mPaint.setColor(Color.parseColor("#4d000000"));
        canvas.drawRoundRect(rectF,indicatorRadius,indicatorRadius,mPaint);

        // The position is zero-based, so the third of five pages shows "3/5".
        String textStr = (config.getCurrentPosition() + 1) + "/" + indicatorSize;
        mPaint.setColor(Color.WHITE);
        //y 偏移量
        float baseLineY = (float) (indicatorHeight* 0.7);
        canvas.drawText(textStr, indicatorWidth/2, baseLineY, mPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int indicatorSize = config.getIndicatorSize();
        // Uses the same one-page cutoff as onDraw, so in that case the base measurement stands.
        if (indicatorSize <= 1) {
            return;
        }
        setMeasuredDimension(indicatorWidth, indicatorHeight);
    }
}
