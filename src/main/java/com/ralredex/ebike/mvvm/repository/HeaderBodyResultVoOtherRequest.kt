/*
 * Each invoke calls apiService.updateDefaultPickUpAddress with the stored header map and body, and
 * returns the untyped ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class HeaderBodyResultVoOtherRequest(private val headMap: Map<String, Any?>,
                                     private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.apiService.updateDefaultPickUpAddress(headers= headMap,body=reqBody)
}
