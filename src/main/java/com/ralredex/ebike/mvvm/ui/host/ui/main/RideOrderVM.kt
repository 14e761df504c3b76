/*
 * Looks up the user's active trip and its details, and publishes each outcome through
 * MutableResult fields that the screen observes. requestOrder uses an atomic flag to drop
 * duplicate calls and checks the network and the token. It then calls requestActiveTrip, which
 * fetches the active trip and, on success, calls loadActiveTrip to fetch that trip's info. Most
 * failures arm a 10-second main-looper timer that sets timeoutFlag. bindLifecycle must run first,
 * because it creates the Handler; onDestroy and onCleared remove it. queryTripDetail is a separate
 * path that reports through tripDetailResult and netInvalidResult.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.concurrent.atomic.AtomicBoolean

class RideOrderVM: BaseViewModel(),DefaultLifecycleObserver {


    /**
     * Message what code for the timeout, shared by startTimeout, cancelTimeout and handleTimeout.
     */
    private val timeoutWhat = 20001
    /**
     * True while an active-trip request is in flight. Early returns in requestOrder clear it, and
     * so does the finallyBlock in launchActiveTripRequest.
     */
    private val requesting = AtomicBoolean(false)
    /**
     * Null until bindLifecycle runs; while it is null, startTimeout and cancelTimeout silently do
     * nothing.
     */
    private var messageHandler:Handler?=null

    val timeoutFlag = MutableResult<Boolean>()
    val tokenEmptyResult = MutableResult<Boolean>()
    val messageResult = MutableResult<String>()
    val activeTripIdResult = MutableResult<Long>()
    val code2006Result = MutableResult<Boolean>()
    val tripInfoResult = MutableResult<SpecifiedTripInfo>()
    val netInvalidResult = MutableResult<Boolean>()
    val tripDetailResult = MutableResult<SpecifiedTripInfo>()



    /**
     * Clears any earlier handler first, so calling bindLifecycle again does not leave an older
     * handler with a pending timeout that would later set timeoutFlag.
     */
    private fun initHandler() {
        clearHandler()
        messageHandler = object:Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                handleTimeout(msg)
            }
        }
    }

    private fun handleTimeout(msg: Message) {
        if (msg.what == timeoutWhat) {
            this.timeoutFlag.value = true
        }
    }

    /**
     * A null token removes every pending message and callback before the reference is dropped.
     */
    private fun clearHandler() {
        messageHandler?.removeCallbacksAndMessages(null)
        messageHandler = null
    }

    /**
     * Cancels any pending timeout before the in-flight guard, so even a dropped duplicate call
     * clears it. When offline it arms the timeout instead of sending a request. When the token is
     * empty it publishes tokenEmptyResult. In both cases it releases the flag.
     */
    fun requestOrder(param: BaseParam) {
        cancelTimeout()
        if (!requesting.compareAndSet(false, true)) return
        if (!param.netValid) {
            requesting.set(false)
            startTimeout()
            return
        }
        if (TextUtils.isEmpty(param.loginToken)) {
            requesting.set(false)
            tokenEmptyResult.value = true
            return
        }
        launchActiveTripRequest(RequestHeaders.tokenHeader(param.loginToken ?: ""))
    }

    /**
     * On an exception it arms the timeout. The finallyBlock releases requesting whether the
     * request succeeded or failed.
     */
    fun launchActiveTripRequest(head: Map<String, Any>) {
        launchRequest(
            tryBlock = {
                requestActiveTrip(head)
            },
            catchBlock = { _ ->
                startTimeout()
                true
            },
            finallyBlock = {
                requesting.set(false)
            }
        )
    }

    // Sets timeoutFlag after 10 seconds, replacing any pending signal
    fun startTimeout() {
        messageHandler?.removeMessages(timeoutWhat)
        messageHandler?.sendEmptyMessageDelayed(timeoutWhat, 10000)
    }


    override fun onCleared() {
        super.onCleared()
        clearHandler()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Detaches from the owner's lifecycle as well as dropping the handler.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        clearHandler()
        owner.lifecycle.removeObserver(this)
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

    /**
     * Returns without publishing anything when tripId is 0 or negative or the token is empty. Code
     * 3 shows the server message; null data and other error codes map to netInvalidResult.
     */
    fun queryTripDetail(param: TripDetailParam) {
        if (param.tripId <= 0 || TextUtils.isEmpty(param.loginToken)) return
        if (!param.netValid) {
            netInvalidResult.value = true
            return
        }
        val headsMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramsMap = ParamBuilder.tripDetailParams(param)
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getSpecifiedTripInfo(headsMap, paramsMap)
                handleResponseData(vo,
                    successBlock = {
                        val data = it.data
                        if (data != null) {
                            tripDetailResult.value = data
                        } else {
                            netInvalidResult.value = true
                        }
                    },
                    errorBlock = {
                        if (it.code == 3) {
                            messageResult.value = it.msg ?: ""
                        } else {
                            netInvalidResult.value = true
                        }
                        true
                    })
            },
            catchBlock = {
                netInvalidResult.value = true
                true
            }
        )
    }

    /**
     * Fetches trip info for tripId using the caller's header. Null data, or an error other than
     * code 3, arms the timeout.
     */
    suspend fun loadActiveTrip(
        tripId: Long,
        head: Map<String, Any>,
    ) {
        val params = ParamBuilder.tripLocationParams(tripId)
        val vo: ResultDataVo<SpecifiedTripInfo> = ApiRepository.getSpecifiedTripInfo(head, params)
        handleResponseData(vo,
            successBlock = {
                val data = it.data
                if (data != null) {
                    tripInfoResult.value = data
                } else {
                    startTimeout()
                }
            },
            errorBlock = {
                if (it.code == 3) {
                    messageResult.value = it.msg ?: ""
                } else {
                    startTimeout()
                }
                true
            })
    }

    fun tripInfo(): MutableResult<SpecifiedTripInfo> {
        return tripInfoResult
    }

    /**
     * Publishes the trip id before loading its info with the same header, so activeTripIdResult
     * fires before tripInfoResult. Code 3 shows the message, 2006 sets code2006Result, and any
     * other code arms the timeout.
     */
    suspend fun requestActiveTrip(head: Map<String, Any>) {
        val resultData = ApiRepository.getActiveTrip(head)
        handleResponseData(resultData,
            successBlock = {
                val data = it.data
                if (data == null) {
                    startTimeout()
                } else {
                    activeTripIdResult.value = data.id
                    loadActiveTrip(data.id, head)
                }
            },
            errorBlock = {
                val code = it.code
                when(code) {
                    3 -> {
                        messageResult.value = it.msg?:""
                    }
                    2006 -> {
                        code2006Result.value = true
                    }
                    else -> {
                        startTimeout()
                    }
                }
                true
            })

    }

    /**
     * With a null owner no observer is added, but the handler is still created.
     */
    fun bindLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }

    /**
     * Removes only the timeout message; the handler stays usable.
     */
    fun cancelTimeout() {
        messageHandler?.removeMessages(timeoutWhat)
    }

}
