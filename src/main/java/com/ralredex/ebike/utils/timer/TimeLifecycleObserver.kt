/*
 * Keeps a countdown going across background and foreground switches. startTimer stores an absolute
 * finish time, onStop cancels only the Android timer and keeps that state, and onStart builds a
 * new timer for the time left. Finishing, stop or onDestroy clears the state.
 */
package com.ralredex.ebike.utils.timer

import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 *
 * 支持前后台切换时的定时器管理。
 *
 */
class TimeLifecycleObserver : DefaultLifecycleObserver {

    private var timer: CountDownTimer? = null

    private var interval: Long = 0L

    /**
     * Deadline on the elapsed-realtime clock, so time spent in the background still counts.
     */
    private var finishTime: Long = 0L

    /**
     * Stays true through onStop, which is what lets resume restart the countdown.
     */
    private var running: Boolean = false

    fun stop() {
        cancelTimer()
        resetState()
    }

    fun resume() {
        if (!running) return
        // A 10000 ms timer stopped after 3000 ms and resumed 4000 ms later restarts with 3000 ms.
        val remaining = finishTime - SystemClock.elapsedRealtime()
        resumeWith(remaining, interval)
    }

    fun resumeWith(millisInFuture: Long, countDownInterval: Long) {
        // The deadline passed while in the background, so clear the state instead of starting.
        if (millisInFuture <= 0L) {
            stop()
        } else {
            startTimer(millisInFuture, countDownInterval)
        }
    }

    fun startTimer(millisInFuture: Long, countDownInterval: Long) {
        // Cancel first so a second start never leaves two timers running.
        cancelTimer()
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                stop()
            }
        }
        running = true
        finishTime = SystemClock.elapsedRealtime() + millisInFuture
        interval = countDownInterval
        timer?.start()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        resume()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        cancelTimer()
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun resetState() {
        running = false
        finishTime = 0L
        interval = 1000L
    }
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelTimer()
        running = false
        finishTime = 0L
        interval = 1000L
    }
}
