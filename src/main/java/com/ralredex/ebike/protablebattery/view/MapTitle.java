/*
 * Inflates a title bar with a left area, a search area and a right area, and turns each tap into a
 * call on the ShopListener set through setTitleCallback. Each click listener passes through a
 * static handler to an instance notify method: the left area calls showLoading, the search area
 * calls hideLoading and the right area calls showEmpty. Taps made before a listener is set, or
 * after it is set to null, are ignored.
 */
package com.ralredex.ebike.protablebattery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import app.cdb.home.ShopListener;

import app.clicks.ThrottledClickListener;

/**
 * 类描述：搜索组件
 */
public class MapTitle extends LinearLayout {

    public Context context;
    public FrameLayout leftContainer;

    public LinearLayout searchLayout;

    public FrameLayout rightContainer;

    /**
     * May be null; each notify method checks it before calling.
     */
    public ShopListener titleCallback;

    public MapTitle(Context context) {
        this(context, null);
    }

    public MapTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void setClickListeners() {

        // Each area uses a ThrottledClickListener subclass and overrides onThrottledClick rather
        // than onClick.
        leftContainer.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // 左边容器点击事件
                handleLeftClick(MapTitle.this);
            }
        });
        searchLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // 搜索区域点击事件
                handleSearchClick(MapTitle.this);
            }
        });
        // 右边容器点击事件
        rightContainer.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                handleRightClick(MapTitle.this);
            }
        });
    }

    public static void handleLeftClick(MapTitle mapTitle) {
        mapTitle.notifyLeftClick();
    }

    public static void handleSearchClick(MapTitle mapTitle) {
        mapTitle.notifySearchClick();
    }


    public static void handleRightClick(MapTitle mapTitle) {
        mapTitle.notifyRightClick();
    }

    public final void initView() {
        // Inflated with no parent and then added with full width and wrapped height.
        View view = View.inflate(getContext(), R.layout.layout_scan_title, null);
        leftContainer = (FrameLayout) view.findViewById(R.id.fl_left);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        rightContainer = (FrameLayout) view.findViewById(R.id.fl_right);
        // Must follow the three findViewById calls, since it attaches listeners to those fields.
        setClickListeners();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    public final void notifyLeftClick() {
        if (titleCallback != null) {
            titleCallback.showLoading();
        }
    }

    public final void notifySearchClick() {
        if (titleCallback != null) {
            titleCallback.hideLoading();
        }
    }

    public final void notifyRightClick() {

        if (titleCallback != null) {
            titleCallback.showEmpty();
        }
    }

    public void setSearchName() {

    }


    public void setTitleCallback(ShopListener titleCallback) {
        this.titleCallback = titleCallback;
    }
}
