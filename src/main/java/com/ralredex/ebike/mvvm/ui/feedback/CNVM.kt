/*
 * Checks the content text, then sends it with a token header through ApiRepository.reportUser
 * inside launchRequest, reporting progress, the response msg and completion through MutableResult
 * fields.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class CNVM : BaseViewModel() {
        /**
         * Set to false when a request starts and to true in the finallyBlock passed to
         * launchRequest; it is left unchanged when the content is empty.
         */
        val submitDone = MutableResult<Boolean>()
        val contentEmpty = MutableResult<Boolean>()
        val message = MutableResult<String>()

        fun submit(content: String?, token: String) {
                // Null or zero-length content only sets contentEmpty and returns, so no request or
                // progress signal is sent.
                if (TextUtils.isEmpty(content)) {
                        contentEmpty.value = true
                        return
                }
                submitDone.value = false
                showPb.value = ""
                val headers = RequestHeaders.tokenHeader(token)
                // The isEmpty check above guarantees that this !! assertion holds.
                val body = RequestBodyBuilder.buildContentBody(content!!)
                launchRequest(
                        {
                                val result = ApiRepository.reportUser(headers, body)
                                handleResponse(result, { vo ->
                                        message.value = vo.msg
                                })
                        }, finallyBlock = {
                        submitDone.value = true
                        hidePb.value = true
                })
        }
}
