/*
 * Sends a caller-built RequestBody plus the header map to apiService's addCdbOrderScore when
 * invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class ResultVoBodyCall2(private val headMap: Map<String, Any>, private val reqBody: RequestBody){
    suspend operator fun invoke(): ResultVo {
        return ApiRepository.apiService
            .addCdbOrderScore(headMap, reqBody)
    }
}
