/*
 * A RecyclerView item decoration that reserves a gap after each item and paints a divider into it,
 * using a solid-color Paint or a Drawable depending on mode. The gap goes below each item in a
 * vertical list and to its right in a horizontal one. getItemOffsets and the two draw methods
 * apply the same size and the same first/last skipping by adapter position, so the painted bar
 * lands in the space reserved. skipLast starts true, leaving the last item with no gap or bar
 * unless setSkipLast(false) is chained after construction.
 */
package com.ralredex.ebike.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {


    private Paint paint;
    private Drawable drawable;
    /**
     * Thickness in pixels for USE_PAINT mode; USE_DRAWABLE mode uses the drawable's intrinsic
     * height or width instead.
     */
    private int dividerSize = 5;
    private int orientation = LinearLayoutManager.VERTICAL;
    private boolean skipFirst = false;
    private boolean skipLast = true;
    private DividerMode mode = DividerMode.USE_PAINT;

    public enum DividerMode {
        USE_PAINT(1), USE_DRAWABLE(2);

        private final int type;

        DividerMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Sets up the fill Paint used by USE_PAINT; color is an ARGB int and dividerSize is in pixels.
     */
    public RecycleViewDivider(int dividerSize, int color) {
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Returning early leaves outRect as the zero rect that super set, so a skipped item gets
        // no gap.
        if (skipFirst && pos == 0) return;
        int itemCount = state.getItemCount();
        // With 10 items in the current state, position 9 is the one skipped by default.
        if (skipLast && pos == itemCount - 1) return;

        if (orientation == LinearLayoutManager.VERTICAL) {
            switch (mode) {
                case USE_PAINT:
                    outRect.set(0, 0, 0, dividerSize);
                    break;
                case USE_DRAWABLE:
                    outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
                    break;
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            switch (mode) {
                case USE_PAINT:
                    outRect.set(0, 0, dividerSize, 0);
                    break;
                case USE_DRAWABLE:
                    outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
                    break;
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Vertical lists need horizontal lines, hence drawHorizontal; any other orientation value
        // goes to drawVertical.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // skipFirst and skipLast go by adapter position, as in getItemOffsets.
        for (int i = 0; i < childCount; i++) {
            int pos = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (skipFirst && pos == 0) continue;
            if (skipLast && pos == parent.getAdapter().getItemCount() - 1) continue;
            View child = parent.getChildAt(i);
            // Children without RecyclerView layout params get no divider drawn.
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts just past the child's bottom margin, where the reserved offset
                // begins. A child bottom of 200 with margin 8 and size 5 gives a bar from 208 to
                // 213, across the parent's width minus padding.
                int top = child.getBottom() + params.bottomMargin;
                int bottom;
                switch (mode) {
                    case USE_PAINT:
                        bottom = top + dividerSize;
                        canvas.drawRect(left, top, right, bottom, paint);
                        break;
                    case USE_DRAWABLE:
                        bottom = top + drawable.getIntrinsicHeight();
                        drawable.setBounds(left, top, right, bottom);
                        drawable.draw(canvas);
                        break;
                }
            }
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int pos = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (skipFirst && pos == 0) continue;
            if (skipLast && pos == parent.getAdapter().getItemCount() - 1) continue;
            View child = parent.getChildAt(i);
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same placement turned sideways: the bar starts after the child's right margin
                // and spans the parent's height minus top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                int right;
                switch (mode) {
                    case USE_PAINT:
                        right = left + dividerSize;
                        canvas.drawRect(left, top, right, bottom, paint);
                        break;
                    case USE_DRAWABLE:
                        right = left + drawable.getIntrinsicWidth();
                        drawable.setBounds(left, top, right, bottom);
                        drawable.draw(canvas);
                        break;
                }
            }
        }
    }



    /**
     * Returns this so the call can be chained after the constructor.
     */
    public RecycleViewDivider setSkipLast(boolean skipLast) {
        this.skipLast = skipLast;
        return this;
    }

}
