/*
 * Passes the headers and a RequestBody to apiService.getUserToken and returns its
 * ResultDataVo<UserToken>, and no errors are caught here.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun userTokenCall(headMap: Map<String, Any>, reqBody: RequestBody): ResultDataVo<UserToken> =
    ApiRepository.apiService.getUserToken(headMap, reqBody)
