/*
 * Reports to one listener when the ScrollView reaches its top, reaches its bottom, or moves away
 * from both. Top and bottom reports are blocked by flags that a main-looper handler clears 200 ms
 * after each report. The away report fires once and is re-armed by the next top or bottom report.
 */
package com.ralredex.ebike.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.concurrent.atomic.AtomicBoolean;

public class CustomScrollView extends ScrollView {

    // 定义接口
    public interface ScrollViewListener {
        void onScrollTop(); // 当滚动到顶部时回调

        void onScrollBottom(); // 当滚动到底部时回调

        void onScrollAway(); // 当从顶部或底部滚开时回调
    }

    public ScrollViewListener mListener; // 接口实例
    public boolean isScrollTop = false;
    public boolean isScrollBottom = false;
    public AtomicBoolean isScrollAway = new AtomicBoolean(false);
    @SuppressLint("HandlerLeak")
    public Handler mHander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isScrollTop = false;
                    break;
                case 1:
                    isScrollBottom = false;
                    break;
            }
        }
    };

    //实现带参构造，传入上下文，和AttributeSet
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {


        super.onScrollChanged(l, t, oldl, oldt);

        // Without a listener no flag changes, so tracking starts fresh once a listener is set.
        if (mListener != null) {
            // 检查是否滚动到顶部或底部
            if (getScrollY() == 0) {
                if (!isScrollTop) {
                    isScrollTop = true;
                    // After this reset, a later scroll change at offset 0 can report the top again
                    // even if the view never left it.
                    mHander.sendEmptyMessageDelayed(0, 200);
                    mListener.onScrollTop();
                    isScrollAway.set(false);
                }
            } else {
                View contentView = getChildAt(0);
                // Bottom means the child's measured height exactly equals scroll offset plus view
                // height; for example, content 2000 and view 800 match only at scrollY 1200.
                if (contentView != null && contentView.getMeasuredHeight() == getScrollY() + getHeight()) {
                    if (!isScrollBottom) {
                        isScrollBottom = true;
                        mHander.sendEmptyMessageDelayed(1, 200);
                        mListener.onScrollBottom();
                        // Reaching the bottom also re-arms onScrollAway for the next move away.
                        isScrollAway.set(false);
                    }
                } else {
                    // compareAndSet fires onScrollAway once, until the top or bottom is reached again.
                    if (isScrollAway.compareAndSet(false, true)) {
                        mListener.onScrollAway();
                    }
                }
            }
        }
    }

    public void setOnScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

}
