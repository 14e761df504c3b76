/*
 * Submits the headers and a RequestBody through apiService.submitBody and returns its ResultVo,
 * and failures propagate to the caller.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun submitBodyCall(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo =
    ApiRepository.apiService.submitBody(headMap, requestBody)
