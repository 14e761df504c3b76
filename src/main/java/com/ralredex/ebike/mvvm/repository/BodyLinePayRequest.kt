/*
 * Holds a header map and request body, and on invocation forwards both to apiService.payLine,
 * returning its ResultDataVo of LinePayResp.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.LinePayResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class BodyLinePayRequest(private val headMap: Map<String, Any?>,
                         private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultDataVo<LinePayResp> = ApiRepository.apiService.payLine(headers= headMap,body=reqBody)
}
