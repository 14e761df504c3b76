package com.ralredex.ebike.mvvm.ui.balnace

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

/**
 * ViewModel that submits top-up codes and exposes the request state
 * through LiveData streams.
 */
class ReChargeCodeVM : BaseViewModel() {

    /** Set to false when a request starts and to true once it has finished. */
    val rechargeResult = MutableResult<Boolean>()

    /** Message taken from the response of a handled request. */
    val resultMessage = MutableResult<String>()

    /**
     * Submits a top-up code to the server.
     *
     * @param code Code provided by the user.
     * @param isNetworkAvailable Indicates if the network is currently reachable.
     * @param userToken Active authentication token.
     */
    fun submitRechargeCode(code: String?, isNetworkAvailable: Boolean, userToken: String?) {
        // Returns before any loading state is emitted, so observers see nothing for an empty or
        // null code.
        if (!meetBaseCondition(isNetworkAvailable, userToken) || TextUtils.isEmpty(code)) {
            return
        }
        // The spinner shown here is hidden only in finallyBlock.
        showPb.value = ""
        // False marks the request as in progress until finallyBlock sets true.
        rechargeResult.value = false

        // userToken!! throws if a null token gets past meetBaseCondition; code is non-empty by
        // this point.
        val headMap = RequestHeaders.tokenHeader(userToken!!)
        val reqBody = RequestBodyBuilder.buildCodeOnlyBody(code!!)

        launchRequest({
            val vo = ApiRepository.useRechargeCode(headMap, reqBody)
            handleResponse(vo, {
                resultMessage.value = it.msg
            })
        }, finallyBlock = {
            hidePb.value = true
            // Set whatever the outcome of the request
            rechargeResult.value = true
        })

    }
}
