/*
 * A FrameLayout that measures itself as a square whose side is its measured height; the width spec
 * only sets a provisional width before the height is reused for both axes.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareBigFrameLayout  extends FrameLayout {

    public SquareBigFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareBigFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareBigFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, so a height spec of
        // AT_MOST 200 gives a 200 by 200 square, while an UNSPECIFIED height gives 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        //高度和宽度一样，都取测量高度
        heightMeasureSpec =  MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
