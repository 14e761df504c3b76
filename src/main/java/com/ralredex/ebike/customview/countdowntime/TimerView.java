/*
 * Shows the elapsed time since a start timestamp, as text produced by a TimerFormatter. Call
 * setFormat before setTime, since setTime renders immediately only when a formatter exists. Each
 * onTick then converts the tick's elapsed milliseconds to whole seconds, rounding up, and renders
 * again; with no formatter, the text is never changed.
 */
package com.ralredex.ebike.customview.countdowntime;

import android.content.Context;
import android.util.AttributeSet;

import com.ralredex.ebike.customview.countdowntime.TimeTickListener;

/**
 * 展示时长
 */
public class TimerView extends androidx.appcompat.widget.AppCompatTextView implements TimeTickListener {
    public long startTime;
    public TimerFormatter formatter;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context) {
        super(context);
    }

    @Override
    public void onTick(long notifyTime) {
        // Rounds up to whole seconds: 2001 ms becomes 3, and 3000 ms stays 3.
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

    public interface TimerFormatter {
        /**
         * Gets whole seconds, never a fraction, because the callers round up first.
         */
        String format(long timeSeconds);
    }

    public void setFormat(TimerFormatter formatter) {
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
