/*
 * Calling an instance suspends on apiService.redeemUsualCode with the captured headers and body,
 * and yields a ResultDataVo wrapping RedeemUsualBean.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.RedeemUsualBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class BodyRedeemUsualRequest(private val headMap: Map<String, Any?>,
                             private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultDataVo<RedeemUsualBean> = ApiRepository.apiService.redeemUsualCode(headers= headMap,body=reqBody)
}
