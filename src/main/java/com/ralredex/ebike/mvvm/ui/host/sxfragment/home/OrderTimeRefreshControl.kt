/*
 * Drives a fixed one-second polling loop on the main thread. scheduleNext posts a delayed message,
 * and each delivery calls the registered HomeRefreshListener's onRefresh and then posts the next
 * one. The loop therefore runs until cancelNext or onDestroy. Nothing starts it automatically, so
 * the owner must call scheduleNext.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util5.Logger

//控制订单状态定时刷新
class OrderTimeRefreshControl : DefaultLifecycleObserver {

    private var callback : HomeRefreshListener? = null
    private val messageWhat = 1
    private val intervalMs = 1000L
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            continueCountTime()
        }
    }

    private fun continueCountTime() {
        Logger.logTagged("host","continueCountTime -------------------->")
        callback?.onRefresh()
        scheduleNext()
    }

    fun setCallback(callback : HomeRefreshListener?){
        this.callback = callback
    }

    fun scheduleNext(){
        // Removing the pending message first keeps repeated calls from stacking several parallel
        // loops.
        handler?.removeMessages(messageWhat)
        handler?.sendEmptyMessageDelayed(messageWhat, intervalMs)
    }

    fun cancelNext(){
        handler?.removeMessages(messageWhat)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        callback = null
        // Once the handler is nulled, scheduleNext and cancelNext become no-ops, so the loop
        // cannot restart after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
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
