/*
 * Posts the request body to addSbsParking along with the header map and returns the service's
 * ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal class SubmitBodyRequest(private val headMap:Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke():ResultVo {
        return  ApiRepository.serviceOf().addSbsParking(headMap, reqBody)
    }
}
