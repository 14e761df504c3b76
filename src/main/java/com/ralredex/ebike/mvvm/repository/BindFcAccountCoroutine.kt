/*
 * Forwards the head map and request body to the API's bindFcAccount call and returns its ResultVo
 * unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun bindFcAccountCoroutine(headMap: MutableMap<String, Any>, requestBody: RequestBody): ResultVo{
    return DataRepository.getApi().bindFcAccount(headMap, requestBody)
}
