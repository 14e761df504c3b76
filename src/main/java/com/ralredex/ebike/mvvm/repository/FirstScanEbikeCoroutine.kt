/*
 * Forwards the head map and request body to firstScanEbike and returns its ResultVo without
 * inspecting it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun firstScanEbikeCoroutine(headMap: MutableMap<String, Any>, reqBody: RequestBody): ResultVo {
    return DataRepository.getApi().firstScanEbike(headMap,reqBody)
}
