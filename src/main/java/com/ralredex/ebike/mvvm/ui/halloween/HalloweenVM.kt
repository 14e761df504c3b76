/*
 * Runs a guarded Halloween draw request: requestDraw checks network state and login token with
 * meetBaseCondition, claims an atomic in-progress flag, builds a token header and request body,
 * then launches the call. A response with non-null data is published to drawResult, and
 * finallyBlock releases the flag.
 */
package com.ralredex.ebike.mvvm.ui.halloween

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.HalloweenDrawResultBean
import com.ralredex.ebike.bean.data.parms.HalloweenParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.helps.RequestBodyWrap
import com.ralredex.ebike.mvvm.repository.DataRepository
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class HalloweenVM : BaseViewModel() {

    /** 抽奖结果（data 为 null 时不发布） */
    val drawResult = MutableResult<HalloweenDrawResultBean>()

    /** 抽奖请求进行中标志，防止重复触发；请求结束时（finishBlock）清除 */
    private val drawInProgress = AtomicBoolean()

    fun requestDraw(param: HalloweenParam) {
        val allow = meetBaseCondition(
            netValid = param.netValid,
            token = param.loginToken
        )
        if (!allow) return

        // 已有请求进行中则直接忽略
        if (!drawInProgress.compareAndSet(false, true)) return

        val header = RequestHeaders.tokenHeader(param.loginToken!!)
        val body = RequestBodyWrap.getHalloweenDrawReqBody(param)

        launchRequest(
            tryBlock = {
                val response = DataRepository.goHalloweenDraw(header, body)
                handleResponseData(response, { result ->
                    result.data?.let { drawResult.value = it }
                })
            },
            finallyBlock = { drawInProgress.set(false) },
        )
    }
}
