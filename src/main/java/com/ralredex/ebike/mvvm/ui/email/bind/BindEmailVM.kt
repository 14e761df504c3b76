/*
 * Submits an email address to be bound to the account and exposes the request's progress and
 * outcome to the bind screen.
 */
package com.ralredex.ebike.mvvm.ui.email.bind

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class BindEmailVM : BaseViewModel() {

    val submitFinished = MutableResult<Boolean>()
    val submitFailed = MutableResult<Boolean>()

    /**
     * 绑定邮箱
     * hidePb + submitFinished 由 finallyBlock 统一兜底。
     */
    fun submitEmail(emailCurrent: String?, multiValidate: Boolean, token: String?) {
        // TextUtils.isEmpty is true for null as well as for an empty string, which is why
        // emailCurrent!! below cannot throw.
        if (TextUtils.isEmpty(emailCurrent)) return
        if (!meetBaseCondition(multiValidate, token)) return

        showPb.value = ""
        // finallyBlock 会在请求结束后 set true，这里先 reset 为 false
        submitFinished.value = false
        val headers = RequestHeaders.tokenHeader(token!!)
        val body = RequestBodyBuilder.buildEmailBody(emailCurrent!!)

        launchRequest(
            tryBlock = {
                val vo = ApiRepository.bindEmail(headers, body)
                handleResponse(vo, { submitFailed.value = true })
            },
            finallyBlock = {
                hidePb.value = true
                submitFinished.value = true
            }
        )
    }
}
