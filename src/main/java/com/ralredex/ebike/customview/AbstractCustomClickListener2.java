/*
 * Filters clicks before calling onSingleClickListener, with a 520 ms default window, and drops
 * too-fast clicks in interval mode without any callback. onClick routes by clickMode to the
 * interval check, to the once-only guard held in clickGuard, or to the path that makes the view
 * unclickable before calling back.
 */
package com.ralredex.ebike.customview;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 点击间隔
 */
public abstract class AbstractCustomClickListener2 implements View.OnClickListener {

    private static final int CLICK_DISABLE_VIEW_WITH_INTERVAL = 0x1;
    private static final int CLICK_ONCE_ONLY = 0x2;
    private static final int CLICK_DISABLE_VIEW = 0x3;

    public long lastClickTime = 0;
    public long clickIntervalMillis = 520;
    public int clickMode;
    public AtomicBoolean clickGuard = new AtomicBoolean(false);

    public AbstractCustomClickListener2() {
        //默认模式
        this.clickMode = CLICK_DISABLE_VIEW_WITH_INTERVAL;
    }

    /**
     * An int argument such as 300 resolves to the int constructor and sets the mode; use 300L for
     * the interval.
     */
    public AbstractCustomClickListener2(long millis) {
        this.clickIntervalMillis = millis;
        //默认模式
        this.clickMode = CLICK_DISABLE_VIEW_WITH_INTERVAL;
    }

    public AbstractCustomClickListener2(int clickMode) {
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
        // Example: clicks at 10000, 10400 and 10600 give gaps of 10000, 400 and 600 against the
        // last accepted time, so the first and third fire and the second is ignored.
        if (Math.abs(currentTimeMillis - lastClickTime) > clickIntervalMillis) {
            lastClickTime = currentTimeMillis;
            onSingleClickListener();
        }
    }


    /**
     * 不重复点击时的处理
     */
    public abstract void onSingleClickListener();


}
