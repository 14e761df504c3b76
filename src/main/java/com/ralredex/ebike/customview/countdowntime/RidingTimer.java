package com.ralredex.ebike.customview.countdowntime;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.ralredex.ebike.customview.countdowntime.TimeTickListener;

/**
 * The once-a-second tick of a ride: the time, fare and distance views of the riding panel register
 * here and get onTick with the current time. The tick starts with the first registration and stop
 * ends it and drops every view.
 */
public class RidingTimer {
    public static final long TICK_MILLIS = 1000;
    public static final RidingTimer INSTANCE = new RidingTimer();

    public static RidingTimer getInstance() {
        return INSTANCE;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<TimeTickListener> listeners = new ArrayList<>();
    public boolean running;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            for (TimeTickListener listener : new ArrayList<>(listeners)) {
                listener.onTick(now);
            }
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public void register(TimeTickListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void unregister(TimeTickListener listener) {
        listeners.remove(listener);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        listeners.clear();
    }
}
