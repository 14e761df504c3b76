/*
 * Sends the header map and request body through userFeedBack on DataRepository.getApi(), returning
 * its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun UserFeedBackCall(
    headMap: Map<String, Any?>,
    reqBody: RequestBody

): ResultVo {
    return DataRepository.getApi().userFeedBack(headMap, reqBody)
}
