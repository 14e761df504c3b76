/*
 * Sends a subscription change to the server and reports success through result. sendSubscribe
 * returns early unless meetBaseCondition accepts the network flag and token. Otherwise it shows
 * progress, builds a token header and a body, and runs the repository call inside launchRequest,
 * whose finallyBlock hides progress whatever the outcome.
 */
package com.ralredex.ebike.mvvm.ui.communications

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.MoeEmailSubParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class CommunicationVM : BaseViewModel() {
    /**
     * Only true is ever posted here; a failed call leaves it untouched.
     */
    public val result=MutableResult<Boolean>()
    fun sendSubscribe(param: MoeEmailSubParam) {
        if(!meetBaseCondition(param.netValid,param.loginToken))return
        showPb.setValue("")
        // A null token is sent as an empty header value.
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildSubscribeBody(param.type, param.subscribe)
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.subscribeEngage(header, body)
                handleResponse(vo, {
                    result.value=true
                })
            },
            finallyBlock = { hidePb.value=true }
        )

    }
}
