/*
 * Suspends on apiService.loginGoogleMobile with the headers and body, returning its UserToken
 * result unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * Nothing is caught here, so any exception from the call reaches the caller.
 */
suspend fun UserTokenRequest(headMap: Map<String, Any?>,reqBody: RequestBody): ResultDataVo<UserToken>{
    return AppRepository.apiService.loginGoogleMobile(headMap,reqBody)
}
