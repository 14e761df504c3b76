/*
 * Drives region detection for a host activity. A location fix is pushed to HostStateActions, and a
 * reverse-geocoded country code is resolved by RegionChecker into an area switch. Failures clear
 * the RegionRequestGuard deadline and schedule a retry. A main-looper Handler queues loading
 * show/dismiss and delayed retries, while state updates go through it or runOnUiThread. Entry
 * points return early once release has nulled activity and handler, and release runs from
 * onDestroy.
 */
package com.ralredex.ebike.mvvm.ui.host.region

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback2.LocationListener2
import app.callback2.RequestListener2
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.RegionLatLng
import com.ralredex.ebike.bean.data.SwitchAreaBean
import app.common.HostStateActions
import app.location2.LocationManager2
import app.region.RegionCallback
import app.region.RegionChecker
import app.util5.AppHelper

class ReverseGeocodeControl(private var activity: BaseActivity? = null): DefaultLifecycleObserver {
    /**
     * Message codes read by processMessage; because each kind shares one code, removeMessages can
     * drop earlier pending posts of that kind.
     */
    private val retryMsg = 0x02
    private val dialogMsg = 0x03
    private val dismissMsg = 0x04
    /**
     * Kept nullable so release can drop it; afterwards every handler?. post does nothing.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            processMessage(msg)
        }
    }



    /**
     * Pending messages are removed before the handler is nulled, so a queued retry cannot call
     * requestRegion after release.
     */
    fun release() {
        LocationManager2.getInstance().clearLocationResource()
        RegionChecker.getInstance().reset()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        activity = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }


    private fun processMessage(msg: Message) {
        when (msg.what) {
            retryMsg -> {
                requestRegion()
            }

            dialogMsg -> {
                activity?.showLoading("")
            }

            dismissMsg -> {
                activity?.dismissLoading()
            }
        }
    }

    fun postDismiss() {
        // Removing first keeps at most one pending dismiss in the queue.
        handler?.removeMessages(dismissMsg)
        handler?.sendEmptyMessage(dismissMsg)
    }

    fun postLoadingDialog() {
        // 显示loading
        handler?.removeMessages(dialogMsg)
        handler?.sendEmptyMessage(dialogMsg)
    }

    fun recheckRegion(checkAgain: Boolean) {
        val mAct = activity ?: return
        if (checkAgain) { // 需要加时间重新获取
            RegionRequestGuard.clearRequestTime(mAct)
            requestRegion()
        }
    }

    fun requestRegion() {
        val mAct = activity ?: return
        val checker = RegionRequestGuard
        // The deadline is marked before asking for a location, so another call within 30 minutes
        // is refused by the guard.
        if (!checker.canRequest(mAct)) {
            return
        }
        checker.markRequestTime(mAct)
        postLoadingDialog()

        LocationManager2.getInstance().getLocation(mAct, object :
            LocationListener2 {
            override fun onStart() {
                postDismiss()
                // Clearing the deadline here and in onFinish and onFailure lets the next
                // requestRegion pass the guard at once instead of waiting 30 minutes.
                checker.clearRequestTime(activity)
                HostStateActions.setHideAlt(activity, false)
                HostStateActions.setTurnOn(activity, true)
            }

            override fun onLocation(
                lat: Double,
                lng: Double
            ) {
                applyLocation(lat, lng)
            }

            override fun onFinish() {
                postDismiss()
                checker.clearRequestTime(activity)
                HostStateActions.setLocationDisabled(activity, true)
            }

            override fun onFailure(
                t: Throwable?,
                errorMsg: String
            ) {
                postDismiss()
                checker.clearRequestTime(activity)
                // Uses the 300 ms default; the retried requestRegion passes the guard because the
                // deadline was just cleared, unless city config and user info are both present.
                scheduleRetry()
            }
        })
    }

    private fun applyLocation(lat: Double, lng: Double) {
        // Switches to the UI thread before turning off turn-on, hiding alt and publishing the
        // coordinates.
        activity?.let { mAct ->
            mAct.runOnUiThread {
                HostStateActions.setTurnOn(mAct, false)
                HostStateActions.setHideAlt(mAct, true)
                HostStateActions.setRegionLatLng(mAct, RegionLatLng(lat, lng))
            }
        }
    }

    private fun onRegionFailed() {
        activity?.let {
            // Clear the request time so the retry isn't blocked
            RegionRequestGuard.clearRequestTime(it)
            scheduleRetry()
        }
    }

    private fun onRegionTimeout() {
        activity?.let {
            RegionRequestGuard.clearRequestTime(it)
            scheduleRetry()
        }
    }

    fun reverseGeocode(lat: Double, lng: Double) {
        val mAct = activity ?: return
        // Without network the loading is dismissed and a requestRegion retry is scheduled instead
        // of geocoding.
        if (!AppHelper.isNetworkAvailable(mAct)) {
            postDismiss()
            onRegionFailed()
            return
        }
        postLoadingDialog()
        LocationManager2.getInstance().getCountryArea(lat, lng, object :
            RequestListener2 {
            // onStart and onSuccess both carry a country code and take the same path, so one
            // request may start the region lookup twice.
            override fun onStart(countryCode: String) {
                applyCountryOnUi(countryCode)
            }

            override fun onComplete() {
                postDismiss()
                // applyCountryOnUi sets these two flags the opposite way.
                HostStateActions.setHideSecond(activity, false)
                HostStateActions.setOutOperate(activity, true)
            }

            override fun onSuccess(countryCode: String) {
                applyCountryOnUi(countryCode)
            }

            override fun onFailure(
                throwable: Throwable?,
                errorMsg: String
            ) {
                postDismiss()
                onRegionFailed()
            }
        })
    }

    fun applyCountryOnUi(countryCode: String) {
        // Flags and the region lookup run on the UI thread; with a null activity nothing runs.
        activity?.runOnUiThread {
            HostStateActions.setOutOperate(activity, false)
            HostStateActions.setHideSecond(activity, true)
            requestRegionByCountry(countryCode)
        }
    }

    // Triggered when country is reverse-geocoded
    fun requestRegionByCountry(countryCode: String) {
        val mAct = activity ?: return

        postLoadingDialog()
        RegionChecker.getInstance().initAuthName(mAct, countryCode, object :
            RegionCallback {
            override fun onRegionResolved(authName: String?, isNeedSwitch: Boolean) {
                postDismiss()
                // A null authName is passed on as an empty string.
                switchArea(authName ?: "", isNeedSwitch)
            }

            override fun onRegionEmpty() {
                postDismiss()
                // An empty region result is handled like a failure: deadline cleared and a retry
                // scheduled.
                onRegionTimeout()
            }

            override fun onOutOfRange() {
                postDismiss()
                // Same flag values as the geocode onComplete path.
                HostStateActions.setHideSecond(activity, false)
                HostStateActions.setOutOperate(activity, true)
            }
        })
    }


    private fun switchArea(authName: String, isNeedSwitch: Boolean) {
        activity?.let {
            HostStateActions.setSwitchArea(it, SwitchAreaBean(authName, isNeedSwitch))
        }
    }

    /**
     * With retry false nothing is posted. Any pending retry is replaced, so several failures
     * within 300 ms lead to a single requestRegion call.
     */
    fun scheduleRetry(retry: Boolean = true, delayTime: Long = 300) {
        if (retry) { // 延迟重新请求
            handler?.run {
                removeMessages(retryMsg)
                sendEmptyMessageDelayed(retryMsg, delayTime)
            }
        }
    }
}
