/*
 * Forwards the header and parameter maps to checkPayAnyOneDraw and returns a ResultVo that has no
 * typed data field.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo

class PlainResultRequest(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    suspend operator fun invoke(): ResultVo {
        return ApiRepository.apiService.checkPayAnyOneDraw(headMap,paramsMap)
    }
}
