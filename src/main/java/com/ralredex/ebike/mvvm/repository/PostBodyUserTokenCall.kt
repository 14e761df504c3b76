/*
 * Sends the headers and body to ApiRepository.service.loginEmailVerificationCode and returns the
 * result as a ResultDataVo of UserToken.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun postBodyUserTokenCall(
    headMap: Map<String, @JvmSuppressWildcards Any>,
    requestBody: RequestBody
): ResultDataVo<UserToken> = ApiRepository.service.loginEmailVerificationCode(headMap, requestBody)
