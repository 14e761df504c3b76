/*
 * Sends the headers and a RequestBody to the API's scanQrEndTrip call and returns a ResultVo,
 * which takes no type parameter.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun scanQrEndTripRequest(headMap: Map<String, Any>, body: RequestBody): ResultVo {
    return DataRepository.getApi().scanQrEndTrip(
        headMap,
        body
    )
}
