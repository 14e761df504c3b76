/*
 * Drives a walking trip: it starts trips, reports step counts, ends trips, and loads today's
 * total, the active trip and trip details, publishing each result through its own MutableResult
 * for the screen to observe. Every request shows the progress indicator through showPb and hides
 * it through hidePb on each outcome. A main-looper Handler acts as a 5-second retry timer: when
 * active-trip or detail queries fail, are offline or return no data, restartTimer schedules a
 * message that sets timeoutTick, so the observer can query again. bindLifecycle must run first,
 * because until then the handler is null and the timer calls do nothing. The detailLoading flag
 * keeps detail loads from overlapping.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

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
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.WalkActionParam
import com.ralredex.ebike.bean.data.parms.WalkDetailParam
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registered as a lifecycle observer by bindLifecycle and unregistered in onDestroy, so the timer
 * lives only while the bound owner does.
 */
class WalkHomeVM(): BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Message code used only for timer messages, so handleTimeout ignores any other message.
     */
    private val timeoutWhat = 30001
    /**
     * Stays null until bindLifecycle runs and again after releaseHandler; every use goes through
     * ?., so timer calls are silent no-ops then.
     */
    private var handler: Handler? = null
    private val startedTripId = MutableResult<Long>()
    private val errorMsg = MutableResult<String>()
    /**
     * Set only by loadDetailOnce and cleared on every exit of requestDetail, so a second
     * loadDetailOnce is dropped while a detail request is in flight.
     */
    private val detailLoading = AtomicBoolean(false)
    private val detail = MutableResult<WalkDetailBean>()
    private val activeTrip = MutableResult<WalkActiveTripBean>()
    private val alreadyActive = MutableResult<Boolean>()
    private val timeoutTick = MutableResult<Boolean>()
    private val walkStopped = MutableResult<Boolean>()
    private val tripId = MutableResult<Long>()
    private val noticeFlag = MutableResult<Boolean>()
    private val tripEndedFlag = MutableResult<Boolean>()
    private val totalToday= MutableResult<WalkTotalTodayBean>()

    /**
     * Releases any earlier handler first, so binding twice leaves no old handler with pending
     * timer messages.
     */
    private fun initHandler() {
        releaseHandler()

        handler = object: Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                handleTimeout(msg)
            }
        }
    }

    private fun handleTimeout(msg: Message) {
        if (msg.what == timeoutWhat) {
            timeoutTick.value = true
        }
    }


    /**
     * Passing null removes every pending message and callback, not just timer ones.
     */
    private fun releaseHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }


    /**
     * The handler is created even when owner is null; then the timer works, but onDestroy will
     * never release it, and only onCleared will.
     */
    fun bindLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }

    override fun onCleared() {
        super.onCleared()
        releaseHandler()
    }


    fun getStartedTripId(): MutableResult<Long>{
        return startedTripId
    }

    fun obtainErrorMsg(): MutableResult<String>{
        return errorMsg
    }

    fun getTripId(): MutableResult<Long>{
        return tripId
    }

    fun getNoticeFlag(): MutableResult<Boolean>{
        return noticeFlag
    }

    fun getTotalToday(): MutableResult<WalkTotalTodayBean>{
        return totalToday
    }


    fun queryTotalToday(param: BaseParam) {

        // Returns early when meetBaseCondition rejects the network state or token; a reply with
        // null data leaves totalToday unchanged.
        if(!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }

        //header
        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")


        launchRequest(tryBlock = {
            val response = ApiRepository.getWalkStepToday(header)
            handleResponseData(response, {
                response.data?.let { resp -> totalToday.value = resp }
            })
        })
    }

    fun startWalkTrip(param: WalkActionParam) {
        if(!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }

        showPb.value=""

        //header
        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")

        val body =  RequestBodyBuilder.buildOptionalTripIdBody(param.tripId)

        launchRequest(tryBlock = {
            val response = ApiRepository.startWalkTrip(header, body)
            handleResponseData(response, {
                hidePb.value=true
                response.data?.let { resp -> tripId.value = resp.tripId }
            }, {
                hidePb.value=true
                // The Boolean from this block goes back to handleResponseData; code 10014 also
                // raises tripEndedFlag.
                when (response.code) {
                    10014 -> {
                        tripEndedFlag.value = true
                        true
                    }

                    else -> false
                }
            })
        }, catchBlock = {
            hidePb.value=true
            true
        })
    }


    /**
     * Sends the same start request as startWalkTrip, but publishes the new id to startedTripId
     * instead of tripId and reports failures through errorMsg.
     */
    fun startWalkAndReport(param: WalkActionParam){

        if(!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }

        showPb.value=""
        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")


        val body =  RequestBodyBuilder.buildOptionalTripIdBody(param.tripId)


        launchRequest(tryBlock = {
            val response = ApiRepository.startWalkTrip(header, body)
            handleResponseData(response, {
                hidePb.value=true
                val msg = response.msg ?: ""
                response.data?.let { resp ->
                    startedTripId.value = resp.tripId
                } ?: run {
                    // A successful reply without data is reported through errorMsg, using the
                    // reply message or an empty string.
                    errorMsg.value = msg
                }
            }, {
                hidePb.value=true
                when (response.code) {
                    10014 -> {
                        tripEndedFlag.value = true
                        true
                    }

                    // Code 3 returns false without posting an error; any other code except 10014
                    // posts the reply message and returns true.
                    3 -> false
                    else -> {
                        errorMsg.value = response.msg ?: ""
                        true
                    }
                }
            })
        }, catchBlock = { msg ->
            hidePb.value=true
            errorMsg.value = msg.message
            true
        })
    }

    fun getTripEndedFlag(): MutableResult<Boolean>{
        return tripEndedFlag
    }



    fun getAlreadyActive(): MutableResult<Boolean>{
        return alreadyActive
    }

    /**
     * Cancels any pending tick first, so an empty token stops the polling cycle without
     * rescheduling it.
     */
    fun queryActiveTrip(param: BaseParam) {
        cancelTimeout()
        val token = param.loginToken ?: ""
        if (TextUtils.isEmpty(token)) {
            return
        }

        // When offline, no request is sent; the timer is restarted so the query is tried again
        // after 5 seconds.
        if (param.netValid.not()) {
            restartTimer()
            hidePb.value=true
            return
        }

        //header
        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")

        showPb.value=""
        launchRequest(tryBlock = {
            val response = ApiRepository.getActiveWalkTrip(header)
            handleResponseData(response, {
                hidePb.value=true
                // A successful reply with null data counts as "no trip yet" and reschedules the
                // next poll.
                response.data?.let { resp -> activeTrip.value = resp }
                    ?: restartTimer()
            }, {
                hidePb.value=true
                when (response.code) {
                    // Code 2006 publishes alreadyActive and does not restart the timer; code 3
                    // returns false without retry; other codes retry after 5 seconds.
                    2006 -> {
                        alreadyActive.value = true
                        true
                    }

                    3 -> false
                    else -> {
                        restartTimer()
                        true
                    }
                }
            })
        }, catchBlock = {
            hidePb.value=true
            restartTimer()
            true
        })
    }

    fun obtainActiveTrip(): MutableResult<WalkActiveTripBean>{
        return activeTrip
    }

    fun getWalkDetail(): MutableResult<WalkDetailBean>{
        return detail
    }

    /**
     * Drops the call when tripId is not positive or the token is missing or empty, before the flag
     * is touched, so those cases never lock detailLoading.
     */
    fun loadDetailOnce(param: WalkDetailParam) {
        if (param.tripId <= 0 || (param.loginToken?:"").isEmpty()) {
            return
        }
        // compareAndSet makes check and set one atomic step; if a load is already running it
        // returns without requesting.
        if (!detailLoading.compareAndSet(false, true)) {
            return
        }
        requestDetail(param)
    }

    /**
     * Clears detailLoading on every path: offline, success, error and exception. When offline it
     * schedules a retry instead of requesting.
     */
    fun requestDetail(param: WalkDetailParam) {
        if (param.netValid.not()) {
            detailLoading.set(false)
            restartTimer()
            return
        }
        // Runs only after the offline check, so an offline call keeps the freshly restarted timer.
        cancelTimeout()

        //header
        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")


        val reqParam = ParamBuilder.tripParams(param.tripId.toString())

        showPb.value=""
        launchRequest(tryBlock = {
            val response = ApiRepository.getWalkTrip(header, reqParam)
            handleResponseData(response, {
                detailLoading.set(false)
                hidePb.value=true
                response.data?.let {
                    detail.value = it

                } ?: restartTimer()
            }, {
                detailLoading.set(false)
                hidePb.value=true
                // Code 3 returns false without a retry; any other error code restarts the timer
                // and returns true.
                if (response.code == 3) {
                    false
                } else {
                    restartTimer()
                    true
                }
            })
        }, catchBlock = {
            detailLoading.set(false)
            hidePb.value=true
            restartTimer()
            true
        })
    }

    fun cancelTimeout() {
        handler?.removeMessages(timeoutWhat)
    }

    /**
     * Removing before sending keeps at most one tick pending: a call at 0 s and another at 3 s
     * produce a single tick at 8 s.
     */
    fun restartTimer() {
        handler?.removeMessages(timeoutWhat)
        handler?.sendEmptyMessageDelayed(timeoutWhat, 5_000)
    }


    /**
     * Uses handleResponse, since no reply data is read. Success and error code 10014 both raise
     * tripEndedFlag.
     */
    fun stopWalk(param: WalkActionParam) {
        if(!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }
        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")


        // Unlike the start calls, this body is built with buildTripIdBody rather than the optional
        // trip-id builder.
        val body =  RequestBodyBuilder.buildTripIdBody(param.tripId)


        showPb.value=""
        launchRequest(tryBlock = {

            val response = ApiRepository.endWalkTrip(header, body)
            handleResponse(response,{
                hidePb.value=true
                tripEndedFlag.value = true
            },{
                hidePb.value=true
                when (response.code) {
                    10014 -> {
                        tripEndedFlag.value = true
                        true
                    }

                    else -> false
                }
            })
        },catchBlock = {
            hidePb.value=true
            true
        })
    }

    /**
     * These overrides only call the defaults; among the lifecycle callbacks, only onDestroy does
     * any work.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onResume(owner:LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Releases the timer and unregisters, so a later restartTimer does nothing until bindLifecycle
     * runs again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseHandler()
        owner.lifecycle.removeObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Sends tripId and walkStepCount to the pause endpoint and signals success through
     * walkStopped. Error codes return false without setting errorMsg.
     */
    fun reportStepCount(param: WalkActionParam) {

        if(!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }

        val header: Map<String, Any> =
            RequestHeaders.tokenHeader(param.loginToken ?: "")

        val body =  RequestBodyBuilder.buildTripStepBody(param.tripId,param.walkStepCount)

        showPb.value=""
        launchRequest(tryBlock = {
            val response = ApiRepository.pauseWalkTrip(header, body)
            handleResponse(response,{
                hidePb.value=true
                walkStopped.value = true
            },{
                hidePb.value = true
                false
            })

        },catchBlock ={
            hidePb.value=true
            true
        } )
    }

    fun getWalkStopped(): MutableResult<Boolean>{
        return walkStopped
    }

    /**
     * Set to true each time a 5-second timer message arrives, whatever request scheduled it.
     */
    fun getTimeoutTick(): MutableResult<Boolean>{
        return timeoutTick
    }
}
