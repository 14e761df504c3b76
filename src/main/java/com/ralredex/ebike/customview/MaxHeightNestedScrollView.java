package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.ralredex.ebike.R;

public class MaxHeightNestedScrollView extends NestedScrollView {

    public Context context;
    public MaxHeightNestedScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at dp_440 in pixels, or at the parent's limit if that is smaller. AT_MOST keeps shorter
        // content short, and taller content scrolls within this height.
        int originHeight = (int) context.getResources().getDimension(R.dimen.dp_440);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            originHeight = Math.min(originHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                originHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);

    }
}
