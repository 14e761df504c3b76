/*
 * Forwards the header map and request body to apiService.bindEmail, returning its ResultVo without
 * inspecting it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun BodyResultRequest(headMap: Map<String, Any?>, reqBody: RequestBody): ResultVo {
    return AppRepository.apiService.bindEmail(headMap, reqBody)
}
