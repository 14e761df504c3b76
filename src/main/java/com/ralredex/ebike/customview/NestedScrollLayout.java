/*
 * Outer scroll view whose only child is a ViewGroup holding a header, a tab view and an inner
 * NestedScrollView, which onFinishInflate finds by position. onNestedPreScroll takes scrolling
 * toward the end away from the inner view until the header and tab are scrolled off.
 * dispatchTouchEvent refuses gestures that start on the header or tab. fling records a positive
 * velocity, and the scroll listener counts the distance scrolled after it. On reaching the bottom,
 * settleFling hands what remains to the inner content as a new fling.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.clicks.ScrollPhysics;

import app.util5.LogUtils;

/**
 * Scroll view holding a header, a tab bar and an inner scroll content; the header and tab are
 * scrolled away first, and a fling that reaches the bottom is passed on to the inner content.
 */
public class NestedScrollLayout extends NestedScrollView {

    public NestedScrollLayout(@NonNull Context context) {
        this(context, null);
        initScrollListener();
    }

    public NestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initScrollListener();
    }

    public NestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        initScrollListener();
    }

    public NestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    public View headerView;

    public View tabView;
    public NestedScrollView scrollContent;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Expects exactly this layout: one child ViewGroup whose children 0, 1 and 2 are the
        // header, the tab view and a NestedScrollView; any other kind of third child makes the
        // cast fail.
        headerView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        tabView = ((ViewGroup) getChildAt(0)).getChildAt(1);
        scrollContent = (NestedScrollView) ((ViewGroup) getChildAt(0)).getChildAt(2);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only positive dy is taken, and only while scrollY is below the combined header and tab
        // height. For example, with a header of 300 px, a tab of 100 px and scrollY 350, a dy of
        // 80 scrolls this view by 80 and marks all of it consumed, so the inner content does not
        // move. In every other case nothing is consumed here.
        if(dy>0 && (getScrollY() < headerView.getMeasuredHeight() + tabView.getMeasuredHeight())){
            scrollBy(0,dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//分发触摸事件，点击范围在header和tab内的，要返回false，防止手势干扰布局
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because isPointInView compares them with
            // getLocationOnScreen.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            if (isPointInView(headerView, x, y) || isPointInView(tabView, x, y)) {
                // Returning false on ACTION_DOWN means this view does not take the gesture, so the
                // rest of its events are not delivered here.
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public final boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        // Edges count as inside, and the size comes from the measured width and height; a null
        // view is never hit.
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }

        return false;
    }

    /**
     * Pixels scrolled since the last positive fling, counted from the first scroll change after
     * it; it is reset then and after each settleFling.
     */
    public int totalScrolled = 0;
    public boolean hasPendingFling = false;
    /**
     * Velocity of the last positive fling, kept until settleFling uses it; a zero or negative
     * fling clears it.
     */
    public int pendingFlingVelocity = 0;
    public ScrollPhysics velocityHelper;

    @Override
    public void fling(int velocity) {
        super.fling(velocity);
        // Only positive velocities, scrolling toward the end, are recorded for hand-off to the
        // inner content.
        if(velocity <= 0){
            pendingFlingVelocity =0;
        }else{
            hasPendingFling = true;
            pendingFlingVelocity = velocity;
        }
    }

    private void initScrollListener() {
        velocityHelper = new ScrollPhysics(getContext());
        setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (hasPendingFling) {
                    totalScrolled = 0;
                    hasPendingFling = false;
                }
                if(scrollY == 0){
                    LogUtils.logTagged("NestedScrollLayout", "TOP SCROLL");
                }
                // The right-hand side is the largest scroll position: the child's height minus
                // this view's height.
                if (scrollY == (getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    LogUtils.logTagged("NestedScrollLayout", "BOTTOM SCROLL");
                    settleFling();
                }
                // Accumulates each scroll delta, which is negative when scrolling back.
                totalScrolled += (scrollY - oldScrollY);
            }
        });
    }

    public final void settleFling() {
        if (pendingFlingVelocity != 0){
            // velocityHelper turns the stored velocity into a distance, and only the part not yet
            // covered by totalScrolled is passed to getSplineFlingDuration; e.g. 2000 against 1200
            // scrolled leaves 800. That result becomes the inner content's fling value.
            double nestedTargetFlingDuration= velocityHelper.getSplineFlingDistance(pendingFlingVelocity);
            if (nestedTargetFlingDuration > totalScrolled) {
                double targetGeneratedDuration = nestedTargetFlingDuration - totalScrolled;
                int actualFlingDuration = velocityHelper.getSplineFlingDuration(targetGeneratedDuration);
                flingContent(actualFlingDuration);
            }
        }
        // Both values are cleared even when nothing was handed off, so reaching the bottom again
        // without a new fling does nothing.
        totalScrolled = 0;
        pendingFlingVelocity = 0;
    }

    public final void flingContent(int velocityY) {
        // scrollContent stays null until onFinishInflate has run.
        if(scrollContent != null){
            scrollContent.fling(velocityY);
        }
    }
}
