/*
 * GridView that measures its full content height instead of a scrolling viewport.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollViewGridView extends GridView {

    public ScrollViewGridView(Context context) {
        super(context);
    }

    public ScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits store the mode; with AT_MOST the grid grows to fit all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
