/*
 * Passes the headers and a caller-built RequestBody to submitRequest, returning its plain ResultVo
 * as is.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.ResultVoBodyCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo = serviceOf(this).submitRequest(headMap, reqBody)
