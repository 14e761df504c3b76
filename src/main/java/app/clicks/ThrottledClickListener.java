/*
 * Click listener base class that sends each click, according to mode, to the subclass's
 * onThrottledClick. Mode 2 runs it only on the first click, mode 3 makes the view unclickable and
 * then runs it, and mode 1 or any other value drops clicks that arrive within intervalMillis of
 * the last accepted one.
 */
package app.clicks;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 控制重复点击的问题的
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    /**
     * Defaults to 520 ms. A click is accepted only when strictly more time than this has passed.
     */
    public long intervalMillis = 50 * 10 + 20;

    /**
     * 表示只能运行的处理上， 以后再也不能点了
     */
    public AtomicBoolean hasRun = new AtomicBoolean(false);

    public int mode = 1;

    public ThrottledClickListener() {

    }

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            runThrottled();
        } else if (mode == 2) {
            runOnce();
        } else if (mode == 3) {
            handleOneShotClick(v);
        } else {
            runThrottled();
        }
    }

    public abstract void onThrottledClick();

    public final void handleOneShotClick(View v) {
        v.setClickable(false);
        onThrottledClick();
    }

    public final void runOnce() {
        if (hasRun.compareAndSet(false, true)) {
            onThrottledClick();
        }
    }

    public final void runThrottled() {
        long currentClickTime = System.currentTimeMillis();
        // Math.abs lets clicks through again if the clock moves backwards. Because lastClickTime
        // starts at 0, the first click passes.
        long elapsedTime = Math.abs(currentClickTime - lastClickTime);
        if (elapsedTime > intervalMillis) {
            lastClickTime = currentClickTime;
            onThrottledClick();
        }
    }

}
