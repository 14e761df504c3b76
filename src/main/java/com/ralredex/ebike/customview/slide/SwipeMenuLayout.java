/*
 * Lays the first visible child out at its own size and places the other visible children in a row
 * after it, at the content's height; their total width becomes menuWidth. The menu is shown by
 * scrolling this layout's content left by up to menuWidth, not by moving the children. Touch
 * handling claims a horizontal drag once it passes the touch slop, follows the finger with
 * scrollTo, and on release snaps open or closed at half the menu width. The static viewCache holds
 * the open row; openMenu, closeMenu, ACTION_DOWN and detaching keep it pointing to at most one
 * row.
 */
package com.ralredex.ebike.customview.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid out
 * to its right. Swiping left reveals the menu; only one row in the process is open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {

    /** The row whose menu is open, if any. */
    public static SwipeMenuLayout viewCache;

    public boolean swipeEnable = true;
    /**
     * Recomputed on each measure pass as the sum of the measured widths of the visible children
     * after the first.
     */
    public int menuWidth;
    /**
     * downX anchors the slop check for the whole gesture, while lastX is updated on each move to
     * give the step since the previous event.
     */
    public float downX;
    public float lastX;
    public boolean dragging;
    /**
     * Minimum horizontal travel, in pixels, before a touch counts as a swipe.
     */
    public final int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Closing here keeps a row from staying open once it can no longer be swiped shut.
        if (!swipeEnable) {
            closeMenu();
        }
    }

    public void openMenu() {
        if (viewCache != null && viewCache != this) {
            viewCache.closeMenu();
        }
        // A scroll of menuWidth shifts the content left by exactly the menu's width, which brings
        // the buttons laid out past the right edge into view.
        scrollTo(menuWidth, 0);
        viewCache = this;
    }

    public void closeMenu() {
        scrollTo(0, 0);
        if (viewCache == this) {
            viewCache = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Index 0 is always taken as the content. If it is GONE, height stays 0 and the menu
            // children are measured at a height of exactly 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // Menu buttons take their own width but exactly the content's height, so a 72 px
                // row gives 72 px tall buttons.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The width is resolved against the parent's spec, but the height is always the content's
        // height plus padding.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child starts where the previous one ended, so the menu begins at the content's
            // right edge, outside the visible width until the row is scrolled.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // Touching another row closes the one that is open.
                if (viewCache != null && viewCache != this) {
                    viewCache.closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point is checked. Once set, dragging
                // stays true until the next down or release, so the rest of the gesture stays
                // claimed.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops a parent such as a vertical list from taking the gesture back once the
                    // swipe has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the children, and the remaining events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event that no child handled keeps the move events coming to
                // this view.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x, so lastX - x is positive and the scroll grows:
                // with scrollX 20, lastX 300 and x 280 the result is 40, which is then clamped to
                // between 0 and menuWidth.
                int scroll = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a menuWidth of 200, a release at a scroll of 101 opens the menu and one at
                // 100 closes it.
                if (getScrollX() > menuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the static reference so a detached row is neither kept in memory nor closed later
        // by another row.
        if (viewCache == this) {
            viewCache = null;
        }
        super.onDetachedFromWindow();
    }
}
