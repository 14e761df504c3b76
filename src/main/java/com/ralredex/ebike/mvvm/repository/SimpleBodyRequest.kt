/*
 * Sends the request body to apiService.submitFeedback and returns the plain ResultVo as received.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun SimpleBodyRequest(headMap: Map<String, Any?>, requestBody: RequestBody): ResultVo{
    return AppRepository.apiService.submitFeedback(headMap,requestBody)
}
