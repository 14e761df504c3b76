/*
 * Shows the elapsed time since a start timestamp, as text produced by a caller-supplied
 * CdbTimerFormatter. Call setFormat before setTime, because setTime renders the current elapsed
 * time only when a formatter is set. Each onTick then rounds the tick's elapsed milliseconds up to
 * whole seconds and renders again; without a formatter, ticks change nothing.
 */
package com.ralredex.ebike.customview.countdowntime;

import android.content.Context;
import android.util.AttributeSet;

import com.ralredex.ebike.customview.AppTextView;

import com.ralredex.ebike.customview.countdowntime.TimeTickListener;

/**
 * 展示时长
 */
public class CdbTimerView extends AppTextView implements TimeTickListener {
    public long startTime;
    public CdbTimerFormatter formatter;

    public CdbTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CdbTimerView(Context context) {
        super(context);
    }

    @Override
    public void onTick(long notifyTime) {
        long realTime = notifyTime - startTime;
        if (realTime % 1000 != 0) {
            realTime = (realTime / 1000 + 1);
        } else {
            realTime = realTime / 1000;
        }
        if (formatter != null) {
            setText(formatter.format(realTime));
        }
    }

    public interface CdbTimerFormatter {
        /**
         * Receives whole elapsed seconds rounded up, so 1500 ms arrives as 2.
         */
        String format(long timeSeconds);
    }

    public void setFormat(CdbTimerFormatter formatter) {
        this.formatter = formatter;
    }

    public void setTime(long startTime) {
        this.startTime = startTime;

        if (formatter != null) {
            long realTime = System.currentTimeMillis() - startTime;
            long time;
            //向1取整
            if (realTime % 1000 != 0) {
                time = (realTime / 1000 + 1);
            } else {
                time = realTime / 1000;
            }
            setText(formatter.format(time));
        }
    }
}
