/*
 * ListView that measures itself tall enough to show every item rather than scrolling them
 * internally.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @description: ListVIew高度设置
 */
public class ScrollViewListview extends ListView {

    public ScrollViewListview(Context context) {
        super(context);
    }

    public ScrollViewListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest encodable size lets the list report the summed height of its
        // rows, and the parent's height limit is replaced.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
