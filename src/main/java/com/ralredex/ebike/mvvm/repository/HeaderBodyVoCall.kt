/*
 * Forwards headers and body to ApiRepository.api.payStoreOrder; the returned ResultVo is passed
 * back without inspection.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import api2.EbikeApi
import okhttp3.RequestBody

suspend fun headerBodyVoCall(
    headMap: Map<String, Any>,
    requestBody: RequestBody
): ResultVo {
    return ApiRepository.api.payStoreOrder(headMap, requestBody)
}
