/*
 * Counts down to a SuperPass prompt's expiry time and reports the remaining milliseconds once per
 * second on the main thread. startCountdown stores the prompt and posts the first tick one second
 * later. Each tick either reschedules and reports the time left or, once expired, clears the
 * prompt and reports 0. Stopping the lifecycle pauses the ticks. Resuming runs one tick at once if
 * a prompt is still held.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo
import app.util5.Logger

//控制SuperPass 购买后需要倒计时时间
class SuperPassBuyControl : DefaultLifecycleObserver {

    private var callback : HomeCountdownListener? = null
    private val messageWhat = 1
    private val intervalMs = 1000L
    private var promptInfo: SuperPassPromptInfo? = null
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            continueCountTime()
        }
    }

    private fun continueCountTime() {
        Logger.logTagged("request_host","SuperPassBuy continueCountTime -------------------->")
        // Example: started with expiry 2500 ms away, the ticks report about 1500, then 500, then 0
        // and stop. A missing or non-positive expiry reports 0 on the first tick.
        val endTime= promptInfo?.expiryTime ?: 0L
        val curTime=System.currentTimeMillis()
        if(endTime>0 && curTime<endTime) {
            // Rescheduling before notifying lets a listener that calls stopCountdown still cancel
            // the pending tick.
            scheduleNext()  //下一次继续
            callback?.onCountdownTick(endTime - curTime)

        }else{
            stopCountdown()  //通知倒计时结束，移除当前待刷新数据
            callback?.onCountdownTick(0)
        }
    }

    fun setCallback(callback : HomeCountdownListener?){
        this.callback = callback
    }

    fun scheduleNext(){
        handler?.removeMessages(messageWhat)
        handler?.sendEmptyMessageDelayed(messageWhat, intervalMs)
    }

    /**
     * Replaces any earlier prompt. scheduleNext drops a pending tick, so only one countdown loop
     * runs.
     */
    fun startCountdown(bean: SuperPassPromptInfo) {
        this.promptInfo = bean
        scheduleNext()
    }

    fun stopCountdown(){
        this.promptInfo = null
        handler?.removeMessages(messageWhat)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        callback = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        promptInfo=null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    //控制生命周期 当前界面可见时才刷新界面数据
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (promptInfo!=null){
            Logger.logTagged("request_host","SuperPassBuy onResume -------------------->")
            continueCountTime()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    //生命周期不可见 停止刷新
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Only pending ticks are removed; promptInfo is kept so onResume can pick the countdown up
        // again.
        if (promptInfo!=null){
            Logger.logTagged("request_host","SuperPassBuy onStop -------------------->")
            handler?.removeMessages(messageWhat)
        }
    }
}
