package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Message
import app.common.CityConfig
import com.ralredex.ebike.bean.data.ScenicSpotListWrap

/**
 * Manages Handler message scheduling with codes and delays.
 */
class MessageScheduler {

    companion object {
        fun scheduleRefresh(handler: Handler?) {
            handler?.removeMessages(70)
            handler?.sendEmptyMessageDelayed(70, 10 * 1000L)
        }

        fun sendScenicSpotUpdate(handler: Handler?, bean: ScenicSpotListWrap) {
            if (handler != null) {
                handler.removeMessages(72)
                val msg = handler.obtainMessage()
                msg.what = 72
                msg.obj = bean
                handler.sendMessageDelayed(msg, 300)
            }
        }

        fun scheduleOrderQuery(handler: Handler?, orderId: String?) {
            if (handler != null) {
                handler.removeMessages(30)
                val timeQueryMsg = handler.obtainMessage()
                timeQueryMsg.what = 30
                timeQueryMsg.obj = orderId
                handler.sendMessageDelayed(timeQueryMsg, 3000L)
            }
        }

        fun scheduleOrderCheck(handler: Handler?) {
            handler?.removeMessages(303)
            handler?.sendEmptyMessageDelayed(303, 5000)
        }

        fun scheduleRetry(handler: Handler?) {
            handler?.removeMessages(505)
            handler?.sendEmptyMessageDelayed(505, 5000)
        }

        fun scheduleSync(handler: Handler?) {
            handler?.removeMessages(50)
            handler?.sendEmptyMessageDelayed(50, 5000)
        }

        fun scheduleDelayed(handler: Handler?, delayTime: Long) {
            handler?.removeMessages(40)
            handler?.sendEmptyMessageDelayed(40, delayTime)
        }

        fun scheduleTimeout(handler: Handler?, delayTime: Long) {
            handler?.removeMessages(66)
            handler?.sendEmptyMessageDelayed(66, delayTime)
        }

        fun scheduleStatusCheck(handler: Handler?) {
            handler?.removeMessages(8)
            handler?.sendEmptyMessageDelayed(8, 20000)
        }

        fun scheduleInitialPing(handler: Handler?) {
            handler?.removeMessages(1)
            handler?.sendEmptyMessageDelayed(1, 2000)
        }

        fun scheduleNewUserHint(handler: Handler?, newUser: Boolean) {
            if (newUser) {
                handler?.removeMessages(20)
                handler?.sendEmptyMessageDelayed(20, 1500)
            }
        }

        fun scheduleUpdate(handler: Handler?) {
            handler?.removeMessages(71)
            handler?.sendEmptyMessageDelayed(71, 1000)
        }

        fun scheduleProbe(handler: Handler?) {
            handler?.removeMessages(6666)
            handler?.sendEmptyMessageDelayed(6666, 1000)
        }

        fun cancelRefresh(handler: Handler?) {
            handler?.removeMessages(70)
        }

        fun cancelSync(handler: Handler?) {
            handler?.removeMessages(50)
        }

        fun cancelTimeout(handler: Handler?) {
            handler?.removeMessages(66)
        }

        fun cancelDelayed(handler: Handler?) {
            handler?.removeMessages(40)
        }

        fun cancelStatusCheck(handler: Handler?) {
            handler?.removeMessages(8)
        }

        fun scheduleOnboarding(handler: Handler?, newUser: Boolean) {
            if (newUser && CityConfig.getInstance().isPrepaidEnabled) {
                handler?.removeMessages(73)
                handler?.sendEmptyMessageDelayed(73, 1500)
            }
        }
    }
}
