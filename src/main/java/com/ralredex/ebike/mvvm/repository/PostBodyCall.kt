/*
 * Routes the headers and a RequestBody through apiService.postBody and returns its ResultVo, and
 * any exception reaches the caller.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun postBodyCall(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo =
    ApiRepository.apiService.postBody(headMap, requestBody)
