/*
 * invoke() sends the stored headMap and reqBody to ApiRepository.service.reportUnauthorizedLock
 * and returns the resulting ResultVo directly to the caller.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class ReportUnauthorizedLockRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.service.reportUnauthorizedLock(headMap, reqBody)
}
