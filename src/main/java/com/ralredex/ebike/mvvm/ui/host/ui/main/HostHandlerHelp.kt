/*
 * Defines the message codes for a host Handler, together with helpers that post or cancel each
 * code. Every helper that posts a message first removes any pending message with the same code, so
 * a repeated call restarts the delay instead of queuing a duplicate. Two of the messages carry a
 * string in obj. Each helper accepts a null Handler and then does nothing. The messages are
 * handled by whoever owns the Handler, so each helper only sets when a code arrives.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler

class HostHandlerHelp {

    companion object {
        /**
         * These values are all distinct. removeMessages matches on the code alone, so a new code
         * must not reuse one of them, or the helpers would cancel each other's messages.
         */
        const val EXIT_APP = 1
        const val SHOW_GUIDE: Int = 20
        const val REFRESH_APP_BOTTOM_BUTTON_ICON = 6666
        const val AGAIN_POLL_ORDER_CODE = 30
        const val UPLOAD_FCM_TOKEN = 8
        const val POLLING_TEMP_PARKING = 40
        const val WALK_STATUS_CHECK_RETRY = 50
        const val CHECK_AREA_GET_CONFIG_FAIL_CODE = 4
        const val CHECK_AREA_SWITCH_FAIL_CODE = 5
        const val DELAY_REFRESH_USER_INFO = 66
        const val CHECK_UNFINISH_CDB_ORDER = 303
        const val WALK_UNFINISH_ORDER_CHECK = 505

        /**
         * 再 check 一次 lock status
         */
        const val AGAIN_CHECK_LOCK_STATUS_OUT_TIME = 70
        const val ON_NEW_INTENT_CHECK_UN_FINISH_TRIP = 71

        /**
         * Posts EXIT_APP after 2000 ms. A second call within that window restarts the 2-second
         * timer rather than adding a second message.
         */
        fun exitApp(handler: Handler?) {
            handler?.removeMessages(EXIT_APP)
            handler?.sendEmptyMessageDelayed(EXIT_APP, 2000)
        }

        /**
         * 新用户进来显示引导
         */
        fun newUserRewardGuide(handler: Handler?, newUser: Boolean = false) {
            // With newUser false (the default), nothing happens, and a guide message that is
            // already pending is not cancelled.
            if (newUser) {
                handler?.removeMessages(SHOW_GUIDE)
                handler?.sendEmptyMessageDelayed(SHOW_GUIDE, 1500)
            }
        }

        fun refreshAppBottomButtonIcon(handler: Handler?){
            handler?.removeMessages(REFRESH_APP_BOTTOM_BUTTON_ICON)
            handler?.sendEmptyMessageDelayed(REFRESH_APP_BOTTOM_BUTTON_ICON, 1000)
        }

        /**
         * Counterpart of againCheckLockStatusByCmdTimeout; calling it once the lock result is
         * known stops the 10-second timeout from firing.
         */
        fun removeAgainCheckLockStatusByCmd(handler: Handler?){
            handler?.removeMessages(AGAIN_CHECK_LOCK_STATUS_OUT_TIME)
        }

        /**
         * 轮询开锁开锁结果
         */
        fun againCheckLockStatusByCmdTimeout(handler: Handler?){
            handler?.removeMessages(AGAIN_CHECK_LOCK_STATUS_OUT_TIME)
            // 10s 轮询还未知道是否开锁成功根据超时处理
            handler?.sendEmptyMessageDelayed(AGAIN_CHECK_LOCK_STATUS_OUT_TIME, 10 * 1000L)
        }

        /**
         * onNewIntent and start check is un-finish trip
         */
        fun onNewIntentCheckUnFinishTrip(handler: Handler?){
            // Removing the code first means that several onNewIntent calls within one second lead
            // to a single check.
            handler?.removeMessages(ON_NEW_INTENT_CHECK_UN_FINISH_TRIP)
            handler?.sendEmptyMessageDelayed(ON_NEW_INTENT_CHECK_UN_FINISH_TRIP, 1000L)
        }

        fun delayCdbStatusPoll(handler: Handler?, orderId: String?){
            handler?. removeMessages(AGAIN_POLL_ORDER_CODE)
            // The message comes from the handler, so its target is already set. Removing the code
            // first also drops an earlier poll for a different orderId, so only the latest order
            // is polled, after 3000 ms.
            val msg = handler?.obtainMessage()
            msg?.let {
                it.what = AGAIN_POLL_ORDER_CODE
                it.obj = orderId
                handler?.sendMessageDelayed(it, 3000)
            }
        }

        fun removeUploadFcm(handler: Handler?){
            handler?. removeMessages(UPLOAD_FCM_TOKEN)
        }

        /**
         * Delays the FCM token upload by 20 s; removeUploadFcm cancels it.
         */
        fun delayUploadFcm(handler: Handler?){
            handler?. removeMessages(UPLOAD_FCM_TOKEN)
            handler?. sendEmptyMessageDelayed(UPLOAD_FCM_TOKEN, 20 * 1000L)
        }

        fun removeGetTempParingInfo(handler: Handler?){
            handler?. removeMessages(POLLING_TEMP_PARKING)
        }

        /**
         * The delay is chosen by the caller; each call replaces any temporary-parking poll still
         * pending.
         */
        fun delayGetTempParingInfo(handler: Handler?, delayTime: Long){
            handler?. removeMessages(POLLING_TEMP_PARKING)
            handler?. sendEmptyMessageDelayed(POLLING_TEMP_PARKING, delayTime)
        }

        fun removeCheckWalkStatus(handler: Handler?){
            handler?. removeMessages(WALK_STATUS_CHECK_RETRY)
        }

        /**
         * Schedules a walk-status retry in 5 s; removeCheckWalkStatus cancels it.
         */
        fun delayCheckWalkStatus(handler: Handler?){
            handler?. removeMessages(WALK_STATUS_CHECK_RETRY)
            handler?. sendEmptyMessageDelayed(WALK_STATUS_CHECK_RETRY, 5000)
        }

        /**
         * 延迟拉取 app 配置信息
         */
        fun delayGetAppConfig(handler: Handler?, authName: String?){
            handler?.removeMessages(CHECK_AREA_GET_CONFIG_FAIL_CODE)
            // The message fields are set through safe calls, so a null handler sends nothing.
            // authName travels in obj and arrives with the message after 5000 ms.
            val msg = handler?.obtainMessage()
            msg?.obj = authName
            msg?.what = CHECK_AREA_GET_CONFIG_FAIL_CODE
            msg?.let { handler?.sendMessageDelayed(it, 5000) }
        }

        fun removeDelayRegionSwitch(handler: Handler?){
            handler?.removeMessages(CHECK_AREA_SWITCH_FAIL_CODE)
        }

        fun delayRegionSwitch(handler: Handler?, tempAuthName: String?){
            // Same shape as delayGetAppConfig but under its own code, so the config retry and the
            // region-switch retry can be pending and cancelled independently.
            handler?.removeMessages(CHECK_AREA_SWITCH_FAIL_CODE)
            val msg = handler?.obtainMessage()
            msg?.obj = tempAuthName
            msg?.what = CHECK_AREA_SWITCH_FAIL_CODE
            msg?.let { handler?.sendMessageDelayed(it, 5000) }
        }

        fun removeDelayRefreshUserInfo(handler: Handler?){
            handler?.removeMessages(DELAY_REFRESH_USER_INFO)
        }

        /**
         * 刷新用户信息
         */
        fun delayRefreshUserInfo(handler: Handler?, delayTime: Long){
            // Each call replaces a pending refresh, so only the delay from the last call applies.
            handler?.removeMessages(DELAY_REFRESH_USER_INFO)
            handler?.sendEmptyMessageDelayed(DELAY_REFRESH_USER_INFO, delayTime)
        }

        /**
         * 校验是否有未结束的 cdb 订单
         */
        fun delayCheckCdbUnFinishOrder(handler: Handler?){
            // The unfinished CDB check and the walk check below both wait 5000 ms but use separate
            // codes, so both can be pending at once.
            handler?.removeMessages(CHECK_UNFINISH_CDB_ORDER)
            handler?.sendEmptyMessageDelayed(CHECK_UNFINISH_CDB_ORDER, 5000)
        }

        /**
         * 校验是否有未结束的 walk 订单
         */
        fun delayCheckUnFinishWalkOrder(handler: Handler?){
            handler?.removeMessages(WALK_UNFINISH_ORDER_CHECK)
            handler?.sendEmptyMessageDelayed(WALK_UNFINISH_ORDER_CHECK, 5000)
        }
    }
}
