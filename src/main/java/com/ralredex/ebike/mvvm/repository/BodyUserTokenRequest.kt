/*
 * Forwards the stored headers and body to apiService.bindEmailLogin; both are fixed at
 * construction, so each invoke resends identical inputs.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class BodyUserTokenRequest(private val headMap: Map<String, Any?>,
                           private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultDataVo<UserToken> = ApiRepository.apiService.bindEmailLogin(headers= headMap,body=reqBody)
}
