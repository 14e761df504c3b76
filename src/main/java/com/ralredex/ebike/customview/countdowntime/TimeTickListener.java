package com.ralredex.ebike.customview.countdowntime;

/**
 * A view that redraws on each tick of the riding timer; notifyTime is the current time in
 * milliseconds.
 */
public interface TimeTickListener {
    void onTick(long notifyTime);
}
