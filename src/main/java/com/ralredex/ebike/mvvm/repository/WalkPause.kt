/*
 * Sends a walk pause request through api and returns its ResultVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun DataRepository.walkPause(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
    return api.walkPause(headMap, reqBody)
}
