/*
 * Adds horizontal spacing around the items of a RecyclerView laid out in a row, choosing left and
 * right offsets from each item's adapter position and the adapter's item count. By default the
 * outer edges get no space and each gap between neighbours gets twice the spacing. With
 * includeEdges, each item gets spacing on its left and the last one also on its right, so the gaps
 * and both edges equal the spacing.
 */
package com.ralredex.ebike.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;

public class LinearHorizontalDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public boolean includeEdges = false;

    public LinearHorizontalDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Requires an adapter on the RecyclerView; every call also logs the position and count
        // under the tag "share".
        int childCount = parent.getAdapter().getItemCount();
        Logger.getInstance().log("share", "position = "+position+" ; childCount = "+childCount);

        if (!includeEdges) {
            // With a single item, position 0 takes this branch, so that item gets only right
            // spacing.
            if (position == 0) {
                outRect.right = spacing;
            } else if (position == childCount-1) {
                outRect.left = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        } else {
            if (position == childCount-1) {
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }
}
