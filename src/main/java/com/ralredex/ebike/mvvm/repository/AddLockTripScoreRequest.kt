/*
 * Holds headMap and reqBody, and each invoke() call forwards both unchanged to
 * ApiRepository.service.addLockTripScore, returning its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class AddLockTripScoreRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.service.addLockTripScore(headMap, reqBody)
}
