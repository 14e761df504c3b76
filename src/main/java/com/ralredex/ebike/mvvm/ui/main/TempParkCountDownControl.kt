/*
 * Holds the temporary-parking flag and runs a one-second countdown that reports the formatted
 * remaining time together with that flag. startTempPark sets the flag, shares it through
 * ShareEventHelper and stores the callback, so it must come before startCountDown for updates to
 * arrive. finishCountDown clears and shares the flag, stops the timer and sends a final
 * "00:00:00". release, also run on destroy, clears the same state without sharing the flag.
 */
package com.ralredex.ebike.mvvm.ui.main

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.ShareEventHelper
import com.ralredex.ebike.base.BaseActivity
import app.util5.DateUtils

class   TempParkCountDownControl (private var activity: BaseActivity? = null) : DefaultLifecycleObserver {
    fun isTempParking(): Boolean {
        return tempParking
    }

    private var tempParking = false

    private var timer: CountDownTimer? = null

    private var callback: CountdownCallback? = null


    fun startCountDown(remainTime: Long) {
        // At one second or less no timer runs, and the callback, if one is set, gets "00:00:00"
        // with the current flag.
        if (remainTime <= 1000L) {
            cancelTimer()
            callback?.onCountdownUpdate("00:00:00", tempParking)
            return
        }
        startTimer(remainTime)
    }

    fun startTempPark(tempParkFlag: Boolean, callback: CountdownCallback?) {
        this.tempParking = tempParkFlag
        syncTempParkFlag(this.tempParking)
        this.callback = callback
    }

    fun syncTempParkFlag(flag: Boolean) {
        ShareEventHelper.setTempParkFlag(activity, flag)
    }

    private fun startTimer(remainTime: Long) {
        // Cancelling first means repeated calls leave only one timer ticking.
        cancelTimer()
        timer = TempParkCountDownTimer(remainTime, this)
        timer?.start()
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun release() {
        tempParking = false
        cancelTimer()
        callback = null
        activity = null
    }

    private class TempParkCountDownTimer(
        millisInFuture: Long, private val control: TempParkCountDownControl
    ) : CountDownTimer(millisInFuture, 1000L) {

        /**
         * The flag is read at finish time, so this last update carries any change made during the
         * countdown.
         */
        override fun onFinish() {
            control.cancelTimer()
            control.callback?.onCountdownUpdate("00:00:00", control.tempParking)
        }

        override fun onTick(millisUntilFinished: Long) {
            val time = DateUtils.formatDuration(millisUntilFinished)
            control.callback?.onCountdownUpdate(
                time, control.tempParking
            )
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun finishCountDown() {
        tempParking = false
        syncTempParkFlag(tempParking)
        cancelTimer()
        callback?.onCountdownUpdate("00:00:00", tempParking)
    }
}
