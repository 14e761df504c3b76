/*
 * Fetches a user's nearby outlets, a shop's details, the user's ongoing order and that order's
 * detail, and publishes each result or state through MutableResult fields for observers. Progress
 * is shown through showPb and hidePb around each request. When an order status or detail fetch
 * cannot run or fails, a 5-second message on a main-looper Handler later sets retryEvent or
 * pollEvent, which observers can react to. The Handler exists only after bindLifecycle has been
 * called, so timers before that do nothing. It is released when the ViewModel is cleared or the
 * bound owner is destroyed.
 */
package com.ralredex.ebike.mvvm.ui.cdb.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.bean.data.parms.CdbShopDetailParam
import com.ralredex.ebike.bean.data.parms.NearByOutletParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import com.ralredex.lib_base.bean.cdb.CdbShopInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementing DefaultLifecycleObserver lets the owner passed to bindLifecycle release the Handler
 * on its own onDestroy, which can come before onCleared.
 */
class CdbHomeVM : BaseViewModel(), DefaultLifecycleObserver {
    val nearbyOutlets = MutableResult<List<CdbJg>>()
    val shopInfo = MutableResult<CdbShopInfo>()

    /**
     * Set to true each time the retry timer from checkOrderStatus fires.
     */
    val retryEvent = MutableResult<Boolean>()
    val orderIdResult = MutableResult<String>()
    val orderEmptyFlag = MutableResult<Boolean>()

    /**
     * Set to true each time the poll timer from loadOrderDetail fires.
     */
    val pollEvent = MutableResult<Boolean>()
    val orderDetail = MutableResult<CdbOrderDetail>()
    val orderInvalidFlag = MutableResult<Boolean>()

    /**
     * Null until bindLifecycle and again after release; every timer call goes through ?. so
     * scheduling is silently skipped while it is null.
     */
    private var handler: Handler? = null
    /**
     * Distinct what codes let each timer be cancelled or restarted without touching the other.
     */
    private val retryWhat = 150
    private val pollWhat = 151

    // Guards against overlapping nearby-outlet requests
    private val requesting = AtomicBoolean(false)

    override fun onCleared() {
        super.onCleared()
        releaseHandler()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseHandler()
        // Removing itself means the destroyed owner no longer keeps this ViewModel registered as
        // an observer.
        owner.lifecycle.removeObserver(this@CdbHomeVM)
    }

    private fun releaseHandler() {
        // A null token removes every pending message and callback, so no retry or poll event fires
        // after release.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun bindLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }

    private fun initHandler() {
        // Releasing first means a repeated bindLifecycle leaves no older Handler still holding
        // pending timer messages.
        releaseHandler()

        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                this@CdbHomeVM.handleMessage(msg)
            }
        }
    }

    private fun handleMessage(msg: Message) {
        if (msg.what == retryWhat) {
            retryEvent.value = true
        } else if (msg.what == pollWhat) {
            pollEvent.value = true
        }
    }

    fun loadOrderDetail(param: CdbOrderDetailParam) {
        // A null orderId becomes "", so a missing id and a blank id both stop the call; a login
        // token is also required.
        if (TextUtils.isEmpty(param.orderId ?: "") || TextUtils.isEmpty(param.loginToken)) return

        // Without a network no request is made; the poll timer is scheduled instead.
        if (!param.netValid) {
            startPollTimer()
            return
        }

        showPb.value = ""

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val params = ParamBuilder.orderDetailParams(param.orderId)

        launchRequest(
            tryBlock = {
                val result = ApiRepository.getOngoingCdbOrderDetail(headers, params)
                handleResponseData(
                    result,
                    successBlock = { res ->
                        hidePb.value = true

                        val detail = res.data
                        if (detail != null) {
                            orderDetail.value = detail
                        } else {
                            // Success with no data is treated as not ready yet, so polling
                            // continues 5 seconds later.
                            startPollTimer()
                        }
                    },
                    errorBlock = { res ->
                        hidePb.value = true

                        when (res.code) {
                            // Code 3 returns false and schedules no timer.
                            3 -> {
                                false
                            }

                            // Code 4006 marks the order invalid and, unlike other errors, does not
                            // poll again.
                            4006 -> {
                                orderInvalidFlag.value = true
                                true
                            }

                            else -> {
                                // Any other error code keeps polling.
                                startPollTimer()
                                true
                            }
                        }
                    }
                )
            },
            catchBlock = { _ ->
                hidePb.value = true
                startPollTimer()
                true
            }
        )
    }

    /**
     * Finds the user's ongoing order and emits either its id through orderIdResult or
     * orderEmptyFlag when there is none.
     */
    fun checkOrderStatus(param: BaseParam) {
        if (TextUtils.isEmpty(param.loginToken)) return

        if (!param.netValid) {
            startRetryTimer()
            return
        }

        showPb.value = ""

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")

        launchRequest(
            tryBlock = {
                val result = ApiRepository.getOngoingCdbOrder(headers)
                handleResponseData(
                    result,
                    successBlock = { res ->
                        hidePb.value = true

                        val detail = res.data
                        if (detail != null) {
                            // A null or blank order id is reported the same way as missing data,
                            // through orderEmptyFlag.
                            val orderId = detail.orderId ?: ""

                            if (TextUtils.isEmpty(orderId)) {
                                orderEmptyFlag.value = true
                            } else {
                                orderIdResult.value = orderId
                            }
                        } else {
                            orderEmptyFlag.value = true
                        }
                    },
                    errorBlock = { res ->
                        hidePb.value = true

                        when (res.code) {
                            3 -> {
                                false
                            }

                            4006 -> {
                                // Here 4006 is read as no ongoing order rather than an invalid
                                // one.
                                orderEmptyFlag.value = true
                                true
                            }

                            else -> {
                                startRetryTimer()
                                true
                            }
                        }
                    }
                )
            },
            catchBlock = { _ ->
                hidePb.value = true
                startRetryTimer()
                true
            }
        )
    }

    private fun startRetryTimer() {
        // Removing any pending retry first keeps at most one queued, so repeated calls restart the
        // countdown: calls at 0 s and 3 s give a single event at 8 s.
        handler?.removeMessages(retryWhat)
        handler?.sendEmptyMessageDelayed(retryWhat, (5 * 1000).toLong())
    }

    private fun startPollTimer() {
        handler?.removeMessages(pollWhat)
        handler?.sendEmptyMessageDelayed(pollWhat, (5 * 1000).toLong())
    }

    fun loadNearbyOutlets(param: NearByOutletParam) {
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) return

        // Only one nearby-outlet request runs at a time; a call made while one is pending returns
        // without queuing, and finallyBlock resets the flag whatever the outcome.
        if (requesting.compareAndSet(false, true)) {
            showPb.value = ""

            val requestParams = ParamBuilder.nearOutletParams(param)
            val headers = RequestHeaders.buildHeadersAsObjects(
                auth = param.authorization,
                token = param.loginToken
            )

            launchRequest(
                tryBlock = {
                    val result = ApiRepository.getNearbyCdbShops(headers, requestParams)
                    handleResponsePageData(
                        result,
                        successBlock = { res ->
                            if (res.data != null) {
                                // Null page data leaves the previously published list unchanged.
                                nearbyOutlets.value = res.data
                            }
                        },
                        errorBlock = { _ -> true }
                    )
                },
                finallyBlock = {
                    requesting.set(false)
                    hidePb.value = true
                }
            )
        }

    }

    fun loadShopDetail(param: CdbShopDetailParam) {
        // Requires a valid network and login token; a null shopId is then turned into "" so the
        // blank check rejects it.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val shopId = param.shopId ?: ""
        if (TextUtils.isEmpty(shopId)) return

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val params = ParamBuilder.shopParams(shopId, param.calBatteryNum)
        // Progress is shown only once all checks pass, and finallyBlock hides it whether the
        // request succeeds or fails.
        showPb.value = ""

        launchRequest(
            tryBlock = {
                val result = ApiRepository.queryCdbShop(headers, params)
                handleResponseData(
                    result,
                    successBlock = { res ->
                        if (res.data != null) {
                            shopInfo.value = res.data
                        }
                    }
                )
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

}
