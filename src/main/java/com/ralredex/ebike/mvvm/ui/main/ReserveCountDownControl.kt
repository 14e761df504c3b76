/*
 * Runs a one-second countdown of remaining reservation time and reports each formatted value to a
 * listener. startCountDown stores the listener, then either reports "00:00" at once or starts a
 * fresh timer. The private timer class calls back into this control on each tick and at finish. On
 * destroy it cancels the timer and drops the listener, which only happens if it was added to an
 * owner's lifecycle.
 */
package com.ralredex.ebike.mvvm.ui.main

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util5.DateUtils

class ReserveCountDownControl : DefaultLifecycleObserver {

    private var timer: CountDownTimer? = null

    private var callback:CountdownListener? =null

    fun startCountDown(remainTime:Long,callback:CountdownListener?){
        this.callback = callback
        // One second or less skips the timer: for example, 800 ms reports "00:00" with false,
        // while ticks send true.
        if (remainTime <=1000){
            cancelTimer()
            this.callback?.onCountdownChanged("00:00",false)
            return
        }
        startTimer(remainTime)
    }

    fun startTimer(remainTime:Long){
        cancelTimer()
        timer = ReserveCountDownTimer(remainTime,this)
        timer?.start()
    }

    fun cancelTimer(){
        timer?.cancel()
        timer = null
    }

    private class ReserveCountDownTimer(millisInFuture:Long,private val control: ReserveCountDownControl):
        CountDownTimer(millisInFuture,1000L){
        override fun onFinish() {
            control.callback?.onCountdownChanged("00:00",false)
            control.cancelTimer()
        }

        override fun onTick(millisUntilFinished: Long) {
            val time = DateUtils.formatDurationOptionalHours(millisUntilFinished)
            control.callback?.onCountdownChanged(time,true)
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelTimer()
        callback = null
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
}
