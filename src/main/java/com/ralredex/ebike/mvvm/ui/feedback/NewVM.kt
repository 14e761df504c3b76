/*
 * Sends user feedback with a token and reports progress, the server's message and completion
 * through observable results. submitFeedback builds headers and body, shows progress, launches the
 * request, stores the reply's msg in Message, then sets Success and hides progress in the closing
 * block.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class NewVM : BaseViewModel() {

    private val message = MutableResult<String>()
    private val success = MutableResult<Boolean>()

    /**
     * Returns the same mutable object, so observers can also write to it.
     */
    val Success: MutableResult<Boolean>
        get() = success

    val Message: MutableResult<String>
        get() = message


    fun submitFeedback(
        token: String,
        params: FeedbackParams
    ) {
        // Paired with hidePb at the end of the request.
        showPb.value = ""
        // Headers and body are built before the request is launched, on the calling thread.
        val headers = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildFeedbackListBody(params)
        // The second launchRequest argument keeps its default; the trailing block always runs at the end.
        launchRequest({
            val vo = ApiRepository.submitFeedback(headers, body)
            handleResponse(vo, {
                message.value = it.msg
            })
        }) {
            success.value = true
            hidePb.value = true
        }
    }
}
