/*
 * invoke() forwards headMap and reqBody to ApiRepository.service.ringLock and returns that call's
 * ResultVo, so it must run inside a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class RingLockRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.service.ringLock(headMap, reqBody)
}
