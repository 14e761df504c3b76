/*
 * Posts and cancels delayed messages on a caller's Handler, each identified by its what code.
 * Every function that posts first removes pending messages with its code, so a repeat call within
 * the delay restarts the timer instead of queueing a second message. For example,
 * scheduleOrderCheck at 0 s and again at 3 s leaves one message due at 8 s. A null handler makes
 * every function do nothing. What a message does depends on the handler's dispatch on its code;
 * scheduleStatusCheck, for example, posts UPLOAD_FCM_TOKEN after 20 seconds.
 */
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
            handler?.removeMessages(HostHandlerHelp.AGAIN_CHECK_LOCK_STATUS_OUT_TIME)
            // 10 * 1000L is 10 seconds, and cancelRefresh removes this same code.
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.AGAIN_CHECK_LOCK_STATUS_OUT_TIME, 10 * 1000L)
        }

        fun sendScenicSpotUpdate(handler: Handler?, bean: ScenicSpotListWrap) {
            if (handler != null) {
                // This uses the literal code 72 rather than a HostHandlerHelp constant. Because
                // pending messages are removed first, beans that arrive within 300 ms replace each
                // other and only the last one is delivered.
                handler.removeMessages(72)
                val msg = handler.obtainMessage()
                msg.what = 72
                msg.obj = bean
                handler.sendMessageDelayed(msg, 300)
            }
        }

        fun scheduleOrderQuery(handler: Handler?, orderId: String?) {
            if (handler != null) {
                // removeMessages matches on the code only, so a pending poll for a different
                // orderId is dropped too. Example: calls for order A at 0 ms and order B at 1000
                // ms leave one message, for B, due at 4000 ms.
                handler.removeMessages(HostHandlerHelp.AGAIN_POLL_ORDER_CODE)
                val timeQueryMsg = handler.obtainMessage()
                timeQueryMsg.what = HostHandlerHelp.AGAIN_POLL_ORDER_CODE
                timeQueryMsg.obj = orderId
                handler.sendMessageDelayed(timeQueryMsg, 3000L)
            }
        }

        fun scheduleOrderCheck(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.CHECK_UNFINISH_CDB_ORDER)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.CHECK_UNFINISH_CDB_ORDER, 5000)
        }

        fun scheduleRetry(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.WALK_UNFINISH_ORDER_CHECK)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.WALK_UNFINISH_ORDER_CHECK, 5000)
        }

        fun scheduleSync(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.WALK_STATUS_CHECK_RETRY)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.WALK_STATUS_CHECK_RETRY, 5000)
        }

        fun scheduleDelayed(handler: Handler?, delayTime: Long) {
            handler?.removeMessages(HostHandlerHelp.POLLING_TEMP_PARKING)
            // delayTime comes from the caller, and Handler treats a negative delay as zero.
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.POLLING_TEMP_PARKING, delayTime)
        }

        fun scheduleTimeout(handler: Handler?, delayTime: Long) {
            handler?.removeMessages(HostHandlerHelp.DELAY_REFRESH_USER_INFO)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.DELAY_REFRESH_USER_INFO, delayTime)
        }

        fun scheduleStatusCheck(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.UPLOAD_FCM_TOKEN)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.UPLOAD_FCM_TOKEN, 20000)
        }

        fun scheduleInitialPing(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.EXIT_APP)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.EXIT_APP, 2000)
        }

        fun scheduleNewUserHint(handler: Handler?, newUser: Boolean) {
            // A false newUser posts nothing and does not cancel a guide message that is already
            // pending.
            if (newUser) {
                handler?.removeMessages(HostHandlerHelp.SHOW_GUIDE)
                handler?.sendEmptyMessageDelayed(HostHandlerHelp.SHOW_GUIDE, 1500)
            }
        }

        fun scheduleUpdate(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.ON_NEW_INTENT_CHECK_UN_FINISH_TRIP)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.ON_NEW_INTENT_CHECK_UN_FINISH_TRIP, 1000)
        }

        fun scheduleProbe(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.REFRESH_APP_BOTTOM_BUTTON_ICON)
            handler?.sendEmptyMessageDelayed(HostHandlerHelp.REFRESH_APP_BOTTOM_BUTTON_ICON, 1000)
        }

        /**
         * The cancel functions only remove pending messages; they do not stop a message that is
         * already being handled.
         */
        fun cancelRefresh(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.AGAIN_CHECK_LOCK_STATUS_OUT_TIME)
        }

        fun cancelSync(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.WALK_STATUS_CHECK_RETRY)
        }

        fun cancelTimeout(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.DELAY_REFRESH_USER_INFO)
        }

        fun cancelDelayed(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.POLLING_TEMP_PARKING)
        }

        fun cancelStatusCheck(handler: Handler?) {
            handler?.removeMessages(HostHandlerHelp.UPLOAD_FCM_TOKEN)
        }

        fun scheduleOnboarding(handler: Handler?, newUser: Boolean) {
            // This needs both a new user and prepaid enabled in the city config, and it posts the
            // literal code 73 after 1500 ms.
            if (newUser && CityConfig.getInstance().isPrepaidEnabled) {
                handler?.removeMessages(73)
                handler?.sendEmptyMessageDelayed(73, 1500)
            }
        }
    }
}
