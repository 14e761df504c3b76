/*
 * Sends the headers and a RequestBody via apiService.sendBody and returns the ResultVo, catching
 * nothing along the way.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun sendBodyCall(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo =
    ApiRepository.apiService.sendBody(headMap, reqBody)
