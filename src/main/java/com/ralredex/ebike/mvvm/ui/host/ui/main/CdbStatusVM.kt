/*
 * Polls the status of one order through ApiRepository.pollCdbOrder and reports its order id on one
 * of three MutableResult channels, chosen by the outcome. An AtomicBoolean lets only one poll run
 * at a time. Each path after the compareAndSet clears that flag, so a call skipped because another
 * poll is in flight posts nothing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.CdbStatusParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class CdbStatusVM : BaseViewModel() {

    /**
     * Set by compareAndSet before any work. It is cleared on every outcome: no network, success,
     * each error code (including 3) and the catch block.
     */
    private val requesting = AtomicBoolean(false)

    /** 默认：回传 orderId（成功、无网、其他错误码、异常）。*/
    val defaultResult = MutableResult<String>()

    /** errCode=4007：回传 orderId。*/
    val result4007 = MutableResult<String>()

    /** errCode=4006：回传 orderId。*/
    val result4006 = MutableResult<String>()

    fun requestOrderStatus(param: CdbStatusParam) {
        // An empty order id or token returns before the flag is touched, so nothing is posted and
        // later calls are not blocked.
        if (TextUtils.isEmpty(param.orderId) || TextUtils.isEmpty(param.loginToken)) return
        if (!requesting.compareAndSet(false, true)) return

        // 无网则直接回传订单原值，不发请求
        if (!param.netValid) {
            requesting.set(false)
            defaultResult.value = param.orderId.orEmpty()
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val body = RequestBodyBuilder.buildOrderIdBody(param.orderId.orEmpty())
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.pollCdbOrder(headers, body)
                handleResponse(
                    vo,
                    successBlock = {
                        requesting.set(false)
                        defaultResult.value = param.orderId.orEmpty()
                    },
                    errorBlock = { errorVo ->
                        requesting.set(false)
                        // code 3 不作处理
                        if (errorVo.code == 3) {
                            // Code 3 clears the flag but posts to no channel, so observers receive
                            // nothing for that call.
                            false
                        } else {
                            when (errorVo.code) {
                                4007 -> result4007.value = param.orderId.orEmpty()
                                4006 -> result4006.value = param.orderId.orEmpty()
                                else -> defaultResult.value = param.orderId.orEmpty()
                            }
                            true
                        }
                    },
                )
            },
            catchBlock = {
                requesting.set(false)
                defaultResult.value = param.orderId.orEmpty()
                true
            },
        )
    }
}
