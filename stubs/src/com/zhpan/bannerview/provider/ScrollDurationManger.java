// Stand-in for BannerViewPager's ScrollDurationManger (com.zhpan.bannerview.provider): a LinearLayoutManager for
// a ViewPager2's RecyclerView whose smooth scrolls to a page take the given duration.
package com.zhpan.bannerview.provider;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ScrollDurationManger extends LinearLayoutManager {
    private final int duration;
    private final ViewPager2 viewPager2;

    public ScrollDurationManger(ViewPager2 viewPager2, int duration, LinearLayoutManager original) {
        super(viewPager2.getContext(), original.getOrientation(), false);
        this.viewPager2 = viewPager2;
        this.duration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return duration;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                int size = viewPager2.getWidth() > 0 ? viewPager2.getWidth() : displayMetrics.widthPixels;
                return (float) duration / size;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
