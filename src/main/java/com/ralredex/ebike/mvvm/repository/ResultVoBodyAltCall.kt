/*
 * Forwards the headers and a RequestBody to deleteSuperRewardRecord, returning the untyped
 * ResultVo as the service yields it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.ResultVoBodyAltCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo = serviceOf(this).deleteSuperRewardRecord(headMap, reqBody)
