/*
 * Draws a coloured horizontal divider of fixed pixel height under each item of a vertical
 * RecyclerView. getItemOffsets reserves dividerHeight below every item. onDraw fills that reserved
 * strip with dividerPaint for each attached child, from the list's left padding to its right
 * padding. When showLastDivider is false, both methods skip the last adapter item, so no space is
 * left and nothing is painted there.
 */
package com.ralredex.ebike.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearVerticalDecoration extends RecyclerView.ItemDecoration {
    public int dividerHeight;//分割线高度，单位是像素
    public final Paint dividerPaint;//分割线画笔
    public boolean showLastDivider;//RecyclerView的最后一个item是否显示分割线

    public LinearVerticalDecoration(int dividerHeight, int dividerColor, boolean showLastDivider) {
        this.dividerHeight = dividerHeight;
        this.showLastDivider = showLastDivider;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Only the last adapter position is treated specially; every other item gets the divider
        // space at its bottom.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
            if(showLastDivider){
                outRect.set(0, 0, 0, dividerHeight);
            }else{
                outRect.set(0, 0, 0, 0);
            }
        }else{
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int paddingLeft = parent.getPaddingLeft();
        // Despite its name, this is the right x coordinate of the divider: the measured width
        // minus the right padding.
        int paddingRight = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();//拿到可见item的数量
        for (int i = 0; i < childCount; i++) {
            // Skips the divider under the last adapter item, matching the space left by getItemOffsets.
            if(!showLastDivider && parent.getChildAdapterPosition(parent.getChildAt(i)) == parent.getAdapter().getItemCount()-1) {
                continue;
            }
            View child = parent.getChildAt(i);
            // Children of a RecyclerView carry RecyclerView.LayoutParams, which supply the bottom
            // margin used below.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, so it sits in the space added by
            // getItemOffsets rather than over the margin.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(paddingLeft, top, paddingRight, bottom, dividerPaint);
        }
    }
}
