/*
 * Checks the payment mobile number with the server and reports through two results: successResult
 * on success, and alreadyBoundResult when the error code is 3006. Any other error code makes the
 * error handler return false. The progress indicator is hidden in finallyBlock whatever the
 * outcome.
 */
package com.ralredex.ebike.mvvm.ui.wallet

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.CheckMobileParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class ChargeVM : BaseViewModel() {
    val successResult = MutableResult<Boolean>()
    val alreadyBoundResult = MutableResult<Boolean>()

    fun checkMobile(param: CheckMobileParam) {
        if (!meetBaseCondition(param.netValid,param.loginToken)){
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken!!)
        val body = RequestBodyBuilder.buildCheckMobileBody(param)
        // Shown after the headers and body are built, so a failure while building them leaves no
        // indicator on screen.
        showPb.value = ""
        launchRequest({
            val result = ApiRepository.checkPayMobile(headers,body)
            handleResponse(result, {
                successResult.value = true
            }, { error ->
                // Code 3006 is reported separately and counts as handled
                if (error.code == 3006) {
                    alreadyBoundResult.value = true
                    true
                } else {
                    false
                }
            })
        },finallyBlock = {
            hidePb.value = true
        })
    }

}
