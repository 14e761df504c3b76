/*
 * Sends the delete-account request and reports its outcome. requestLogOff shows progress, calls
 * ApiRepository.deleteUser with a token header and a default body, and publishes the result
 * through three observable fields that DeleteAccountActivity watches.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class LogOffVM : BaseViewModel() {
    val messageResult = MutableResult<String>()
    val successResult = MutableResult<Boolean>()
    val failureResult = MutableResult<String>()
    fun requestLogOff(token: String) {
        // Paired with hidePb, which is set in the completion block passed to launchRequest.
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(token)
        val jsonBody = RequestBodyBuilder.buildDefaultBody()
        launchRequest({
            val response = ApiRepository.deleteUser(headers, jsonBody)
            handleResponse(response, {
                messageResult.value = it.msg
                successResult.value = true
            }, {
                // Code -1 is handled here by showing its message in a dialog
                if (it.code == -1) {
                    failureResult.value = it.msg
                    true
                } else {
                    false
                }
            })
        }) {
            hidePb.value = true
        }
    }
}
