/*
 * Forwards a header map and OkHttp RequestBody to ApiRepository.service.subscribeEngage, yielding
 * a ResultVo without typed data.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class SubscribeEngageRequest(
    private val headMap: Map<String, Any?>,
    private val reqBody: RequestBody
){

    suspend operator fun invoke(): ResultVo = ApiRepository.service
        .subscribeEngage(headMap,reqBody)

}
