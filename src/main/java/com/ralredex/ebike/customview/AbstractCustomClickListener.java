/*
 * Filters clicks before handing them to subclass callbacks. onClick routes by clickMode: interval
 * mode compares the time with lastClickTime and calls onSingleClickListener or
 * onFastClickListener, once-only mode flips clickGuard so the single callback fires at most once
 * per instance, and disable mode makes the view unclickable before calling back.
 */
package com.ralredex.ebike.customview;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 点击间隔
 */
public abstract class AbstractCustomClickListener implements View.OnClickListener {

    /**
     * Any other mode number falls to interval mode through the default branch.
     */
    private static final int CLICK_DISABLE_VIEW_WITH_INTERVAL = 0x1;
    private static final int CLICK_ONCE_ONLY = 0x2;
    private static final int CLICK_DISABLE_VIEW = 0x3;

    public long lastClickTime = 0;
    public long clickIntervalMillis = 1500;
    public int clickMode;
    public AtomicBoolean clickGuard = new AtomicBoolean(false);

    public AbstractCustomClickListener() {
        //默认模式
        this.clickMode = CLICK_DISABLE_VIEW_WITH_INTERVAL;
    }

    /**
     * An int literal such as 500 picks the int constructor instead and becomes a mode; pass 500L
     * to set the interval.
     */
    public AbstractCustomClickListener(long millis) {
        this.clickIntervalMillis = millis;
        //默认模式
        this.clickMode = CLICK_DISABLE_VIEW_WITH_INTERVAL;
    }

    public AbstractCustomClickListener(int clickMode) {
        this.clickMode = clickMode;
    }

    @Override
    public void onClick(View v) {
        switch (clickMode) {
            case CLICK_DISABLE_VIEW_WITH_INTERVAL:
                clickWithInterval();
                break;
            case CLICK_ONCE_ONLY:
                clickOnceOnly();
                break;
            case CLICK_DISABLE_VIEW:
                disableViewAndClick(v);
                break;
            default:
                clickWithInterval();
                break;
        }
    }


    public final void disableViewAndClick(View v) {
        v.setClickable(false);
        onSingleClickListener();
    }


    public final void clickOnceOnly() {
        if (clickGuard.compareAndSet(false, true)) {
            onSingleClickListener();
        }
    }

    public final void clickWithInterval() {
        long currentTimeMillis = System.currentTimeMillis();
        // A gap of exactly 1500 ms counts as fast, and rejected clicks leave lastClickTime alone,
        // so clicks at 10000, 11000 and 11600 pass, fail and pass.
        if (Math.abs(currentTimeMillis - lastClickTime) > clickIntervalMillis) {
            lastClickTime = currentTimeMillis;

            onSingleClickListener();

        } else {
            onFastClickListener();
        }
    }

    /**
     * 重复点击时的处理
     */
    public abstract void onFastClickListener();

    /**
     * 不重复点击时的处理
     */
    public abstract void onSingleClickListener();



}
