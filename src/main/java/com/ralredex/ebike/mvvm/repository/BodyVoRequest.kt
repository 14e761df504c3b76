/*
 * Forwards the header map and request body unchanged to serviceOf().searchUserMap and returns its
 * ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.searchUserMap(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
    return serviceOf().searchUserMap(headMap, reqBody)
}
