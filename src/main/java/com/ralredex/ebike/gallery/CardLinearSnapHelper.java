/*
 * Snaps like LinearSnapHelper, but the snap can be switched off through a public flag.
 */
package com.ralredex.ebike.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 对齐移动helper
 */

public class CardLinearSnapHelper extends LinearSnapHelper {

    /**
     * While true, every snap distance is zero, so the list stays where scrolling left it.
     */
    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        return mNoNeedToScroll ? new int[] { 0, 0 } : super.calculateDistanceToFinalSnap(layoutManager, targetView);

    }

}
