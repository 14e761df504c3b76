/*
 * Keeps ancestors from stealing touches that land on its first child, and stops a vertical drag
 * once it travels past this view's top or bottom edge. onInterceptTouchEvent calls
 * requestDisallowInterceptTouchEvent(true) while the raw screen point is inside that child, and
 * calls it with false on ACTION_UP or outside the child; it never intercepts itself.
 * dispatchTouchEvent records the Y of the down event and, from it, the room left above and below.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomFrameLayout extends FrameLayout {
    public CustomFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    // 判断一个点是不是在其子View内部
    public final boolean isPointInChild(int x, int y) {
        // Only the first child is tested. x and y must be screen coordinates, such as getRawX and
        // getRawY.
        View view = getChildAt(0);
        if (view == null) {
            return false;
        }

        int[] screenPos = new int[2];
        view.getLocationOnScreen(screenPos); // 获取子view在屏幕中的实际位置

        // 判断点是不是在子view内部
        if (x < screenPos[0] || y < screenPos[1]) {
            return false;
        }
        // Edges count as inside, and the measured size sets the far edge.
        if (x > screenPos[0] + view.getMeasuredWidth() || y > screenPos[1] + view.getMeasuredHeight()) {
            return false;
        }
        return true;
    }

    public int touchDownY;
    public int maxUpDistance; // 最大向上滑动距离
    public int maxDownDistance; // 最大向下滑动距离

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

            maxUpDistance = (int) ev.getY(); // 向上划的最大距离
                touchDownY = maxUpDistance;
                // Example: height 800 and a down event at y 300 give 300 up and 500 down. A move
                // to y -20 has distance -320, which is beyond 300, so it returns false without
                // reaching the children.
                maxDownDistance = getMeasuredHeight()- maxUpDistance;// 向下划的最大距离

                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) ev.getY() - touchDownY;
                if (distance <= 0) {
                    if (Math.abs(distance) > maxUpDistance) {
                        return false;
                    }
                } else {
                    if (Math.abs(distance) > maxDownDistance) {
                        return false;
                    }
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) { // 在FrameLayout区域抬起时
            requestDisallowInterceptTouchEvent(false);
        } else {
            if (isPointInChild((int) event.getRawX(), (int) event.getRawY())) {
                requestDisallowInterceptTouchEvent(true);
            } else {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
