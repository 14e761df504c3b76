/*
 * Forwards the headers and an okhttp3 RequestBody to apiService.uploadPushToken and suspends until
 * that call yields a ResultDataVo<FcmInfo>.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun fcmInfoCall(headMap: Map<String, Any>, reqBody: RequestBody): ResultDataVo<FcmInfo> =
    ApiRepository.apiService.uploadPushToken(headMap, reqBody)
