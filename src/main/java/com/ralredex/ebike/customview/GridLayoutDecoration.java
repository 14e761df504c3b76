/*
 * Computes per-item offsets for a grid of spanCount columns so that every horizontal gap, and
 * optionally the outer edges, gets the same spacing. Each column's left and right insets are
 * fractions of horizontalSpacing chosen so that neighbouring insets add up to one full spacing.
 * Rows get verticalSpacing between them, and with includeEdge also above the first row and below
 * every row.
 */
package com.ralredex.ebike.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 * 说明：gridlayout 分割线
 * </pre>
 */
public class GridLayoutDecoration extends RecyclerView.ItemDecoration{
    /** 上下 */
    private float verticalSpacing;
    /** 左右 */
    private float horizontalSpacing;
    /** spanCount */
    private int spanCount;
    /** 是否包含边框 */
    private boolean includeEdge;

    public GridLayoutDecoration(float verticalSpacing,float horizontalSpacing, int spanCount, boolean include){
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.spanCount = spanCount;
        this.includeEdge = include;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column comes from adapter position modulo spanCount, which assumes each item takes
        // exactly one span.
        int column = position % spanCount;
        if(includeEdge){
            // With spacing 30 and 3 columns, left is 30, 20, 10 and right is 10, 20, 30, so each
            // inner gap is 10+20 or 20+10, which is 30, and both outer edges get 30. Casting to
            // int truncates fractional pixels.
            outRect.left = (int)(horizontalSpacing - (column * ((1f/spanCount) * horizontalSpacing)));
            outRect.right = (int)((column + 1) * ((1f/spanCount) * horizontalSpacing));
            if (position < spanCount) { //第一行
                outRect.top = (int)verticalSpacing;
            } else {
                outRect.top = 0;
            }
            // A bottom inset on every row plus a top inset on the first row only gives the same
            // verticalSpacing above, between and below the rows.
            outRect.bottom = (int)verticalSpacing ;// item bottom
        }else{
            // Without edges, spacing 30 and 3 columns give left 0, 10, 20 and right 20, 10, 0, so
            // the outer edges are flush while each inner gap is still 30.
            outRect.left = (int)(column * ((1f/spanCount) * horizontalSpacing));
            outRect.right = (int)(horizontalSpacing - (column + 1) * ((1f/spanCount) * horizontalSpacing));
            // Only rows after the first get a top inset, so there is no space above the grid or
            // below its last row.
            if (position >= spanCount) { //非第一行
                outRect.top = (int)verticalSpacing;
            } else {
                outRect.top = 0;
            }
        }
    }
}
