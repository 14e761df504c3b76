/*
 * Limits a LinearLayout's height by measuring it with an AT_MOST spec whose size is the sum, in
 * pixels, of the dp_560 and dp_4 dimension resources. Shorter content keeps its own height, and
 * taller content is cut to that limit.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralredex.ebike.R;

public class MaxHeightLinearLayout extends LinearLayout {

    public Context context;
    public MaxHeightLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored entirely, both its size and its mode; each dimension
        // is truncated to whole pixels before the two are added.
        int originHeight = (int) context.getResources().getDimension(R.dimen.dp_560);
        originHeight += (int) context.getResources().getDimension(R.dimen.dp_4);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    originHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);

    }
}
