/*
 * Redeems a passcode for the token holder: after the input checks it shows progress, resets the
 * success flag and calls the redeem endpoint. On a success response it publishes the server
 * message and then true, and the finally block hides progress whatever the outcome.
 */
package com.ralredex.ebike.mvvm.ui.card.redeem

import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

/**
 * 卡兑换 ViewModel
 */
class CardRedeemVM : BaseViewModel() {
    val redeemSuccess = MutableResult<Boolean>()
    val redeemMessage = MutableResult<String?>()

    fun redeemCard(passcode: String?, netState: Boolean, token: String?) {
        if (!meetBaseCondition(netState, token) || TextUtils.isEmpty(passcode)) return
        showPb.value = ""
        // Cleared to false before each request, so the true set on success is always a fresh value.
        redeemSuccess.value = false
        val headers = RequestHeaders.tokenHeader(token!!)
        // The non-null assertion holds because TextUtils.isEmpty is true for null, and the guard
        // above already returned in that case.
        val body = RequestBodyBuilder.buildCodeOnlyBody(passcode!!)
        launchRequest(tryBlock = {
            val result = ApiRepository.redeemPass(headers, body)
            handleResponse(result, {
                redeemMessage.value = it.msg
                redeemSuccess.value = true
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }
}
