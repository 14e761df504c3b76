/*
 * Works the same way as the ebike call, but sends the head map and request body to
 * firstScanScooter.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun firstScanScooterCoroutine(headMap: MutableMap<String, Any>, reqBody: RequestBody): ResultVo {
    return DataRepository.getApi().firstScanScooter(headMap,reqBody)
}
