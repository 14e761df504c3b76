/*
 * Sends a request body built by the caller, plus headers, to cdbScoreAdd, and returns a plain
 * ResultVo that has no typed payload.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class CdbScoreAddRequest(private val headMap:Map<String,Any>,
                         private val requestBody:RequestBody) {
    suspend operator fun invoke(): ResultVo = DataRepository.getApi().cdbScoreAdd(headMap,requestBody)
}
