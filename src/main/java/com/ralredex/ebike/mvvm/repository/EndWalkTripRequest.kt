/*
 * Sends a stored header map and OkHttp request body to ApiRepository.service.endWalkTrip,
 * returning the plain ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class EndWalkTripRequest(
    private val headMap: MutableMap<String, Any>,
    private val reqBody: RequestBody
) {

    suspend operator fun invoke(): ResultVo = ApiRepository.service
        .endWalkTrip(headMap,reqBody)

}
