/*
 * Hands the header map and body unchanged to serviceOf().deleteAppotaCard and returns the ResultVo
 * it yields.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.deleteAppotaCard(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
    return serviceOf().deleteAppotaCard(headMap, reqBody)
}
