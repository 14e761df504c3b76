package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.ebike.bean.data.parms.RideStatusParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.RequestBody

/**
 * Polls ride status with one request in flight at a time. When a poll gets no usable answer,
 * timeoutFlag is set after 10 s, so observers can retry.
 */
class RideStatusVM : BaseViewModel(), DefaultLifecycleObserver {

    // Timeout message constant
    private val timeoutWhat = 0x33

    // Handler for timeout logic
    private var timeoutHandler: Handler? = null

    // Single in-flight guard
    private val requesting = AtomicBoolean(false)

    // Output states
    val errorMsg = MutableResult<String>()
    val timeoutFlag = MutableResult<Boolean>()
    val expiredFlag = MutableResult<Boolean>()
    val tripStatus = MutableResult<TripStatusInfo>()
    val tripStatusAlt = MutableResult<TripStatusInfo>()

    // Trip detail failure and payload states
    val requestFailed = MutableResult<Boolean>()
    val specifiedTrip = MutableResult<SpecifiedTripInfo>()

    // Bind lifecycle and initialize handler
    fun bindLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }

    override fun onCreate(owner: LifecycleOwner) { super.onCreate(owner) }
    override fun onStart(owner: LifecycleOwner) { super.onStart(owner) }
    override fun onResume(owner: LifecycleOwner) { super.onResume(owner) }
    override fun onPause(owner: LifecycleOwner) { super.onPause(owner) }
    override fun onStop(owner: LifecycleOwner) { super.onStop(owner) }
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stop timeout and release the handler
        releaseHandler()
        // Removing the observer stops later lifecycle events from reaching this ViewModel after
        // its handler is gone.
        owner.lifecycle.removeObserver(this)
    }

    // Initialize handler and callback
    private fun initHandler() {
        // Clears any earlier handler first, so calling bindLifecycle again leaves no old timeout
        // pending.
        releaseHandler()
        // Runs on the main looper, so timeoutFlag is always set on the main thread.
        timeoutHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                onTimeoutMessage(msg)
            }
        }
    }

    // Emits the timeout flag when the timeout message arrives
    private fun onTimeoutMessage(msg: Message) {
        if (msg.what == timeoutWhat) {
            timeoutFlag.value = true
        }
    }

    // Release handler resources
    private fun releaseHandler() {
        // Passing null removes every pending message and callback. Nulling the handler afterwards
        // makes a second release a no-op.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    // Cancel all pending messages
    fun cancelPending() {
        timeoutHandler?.removeCallbacksAndMessages(null)
    }

    // Restart the 10 s timeout
    fun scheduleTimeout() {
        // Removing first keeps at most one timeout pending. Each call restarts the full 10_000 ms
        // (10 s) wait.
        timeoutHandler?.removeMessages(timeoutWhat)
        timeoutHandler?.sendEmptyMessageDelayed(timeoutWhat, 10_000L)
    }

    // Request the ride status, one request at a time
    fun requestRideStatus(param: RideStatusParam) {
        // Always cancel previous timeout before request
        cancelTimeout()
        // Guard invalid ids or duplicated flight
        if (param.tripId <= 0 || !requesting.compareAndSet(false, true)) return

        // Token check
        if (TextUtils.isEmpty(param.loginToken)) {
            // The guard must be cleared on every early return, or all later requests are rejected.
            clearRequesting()
            // A missing token is reported as an empty message.
            errorMsg.value = ""
            return
        }
        // Network gate
        if (!param.netValid) {
            clearRequesting()
            // With no network, nothing is sent, but the timeout is still armed, so timeoutFlag
            // fires after 10 s.
            scheduleTimeout()
            return
        }
        // Build headers and body
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val body = RequestBodyBuilder.buildRideStatusBody(param)
        postRideStatus(headers, body)
    }

    // Request the detail of a specific trip
    fun requestTripDetail(param: TripDetailParam) {
        // Base conditions on network and token
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // Valid trip id
        if (param.tripId <= 0L) return

        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val params = ParamBuilder.tripDetailParams(param)

        // Unlike ride status, trip detail uses no in-flight guard, so calls may overlap.
        launchRequest({
            handleResponseData(
                ApiRepository.getSpecifiedTripInfo(headers, params),
                { FetchTripInfoSuccess(this@RideStatusVM)(it) },
                { FetchTripInfoError(this@RideStatusVM)(it) }
            )
        }, {
            requestFailed.value = true
            true
        })
    }

    // Post the ride status request
    fun postRideStatus(head: Map<String, Any?>, reqBody: RequestBody) {
        launchRequest({
            handleResponseData(
                ApiRepository.getRideStatus(head, reqBody),
                { PollStatusSuccess(this@RideStatusVM)(it) },
                { PollStatusError(this@RideStatusVM)(it) }
            )
        }, {
            // On a failed call, the guard is freed and the timeout re-armed, so polling can
            // resume.
            clearRequesting()
            scheduleTimeout()
            true
        })
    }

    // Clear in-flight guard
    fun clearRequesting() {
        requesting.set(false)
    }

    // Cancel the scheduled timeout
    fun cancelTimeout() {
        timeoutHandler?.removeMessages(timeoutWhat)
    }

    // Release the handler when cleared
    override fun onCleared() {
        super.onCleared()
        // The handler is released both here and in onDestroy. The second call does nothing.
        releaseHandler()
    }
}
