/*
 * Sends the header map and request body to useRechargeCode on the ApiRepository service and
 * returns its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal class PostBodyVoRequest(private val headMap:Map<String, Any>, private val requestBody: RequestBody) {

    suspend operator fun invoke():ResultVo {
        return ApiRepository.serviceOf().useRechargeCode(headMap, requestBody)
    }
}
