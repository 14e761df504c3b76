/*
 * Suspending extension that passes the header map and request body straight to
 * serviceOf().updateShippingAddress and returns its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.updateShippingAddress(
    headMap: Map<String, Any>,
    reqBody: RequestBody,
): ResultVo {
    return serviceOf().updateShippingAddress(headMap, reqBody)
}
