/*
 * A suspending invoke passes its stored headers and body to apiService.reportIotSettingSuccess and
 * returns the untyped ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class HeaderBodyResultVoRequest(private val headMap: Map<String, Any?>,private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.apiService.reportIotSettingSuccess(headers= headMap,body=reqBody)
}
