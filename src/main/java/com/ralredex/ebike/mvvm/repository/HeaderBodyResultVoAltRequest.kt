/*
 * On invoke, forwards the captured headers and requestBody to apiService.bindFacebookThirdParty
 * and returns a plain ResultVo with no typed payload.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class HeaderBodyResultVoAltRequest(private val headMap: Map<String, Any?>,
                                   private val requestBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.apiService.bindFacebookThirdParty(headers= headMap,body=requestBody)
}
