/*
 * Each invoke passes the same stored headers and RequestBody objects to
 * ApiRepository.service.pollCdbOrder, so repeated polls reuse them.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class PollCdbOrderRequest(
    private val headMap: MutableMap<String, Any>,
    private val reqBody: RequestBody
) {

    suspend operator fun invoke(): ResultVo = ApiRepository.service
        .pollCdbOrder(headMap,reqBody)

}
