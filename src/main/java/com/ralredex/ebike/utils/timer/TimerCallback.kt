/*
 * Countdown callbacks: ticks carry the remaining milliseconds, then a finish call follows.
 */
package com.ralredex.ebike.utils.timer

interface TimerCallback {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
}
