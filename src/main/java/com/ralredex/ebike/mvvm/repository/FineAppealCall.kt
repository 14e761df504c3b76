/*
 * Holds headers and a body for fineAppeal and passes them through to the API when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class FineAppealCall(
    private val headMap: Map<String,Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * Calls getApi() afresh on every invocation, so this class caches nothing.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.getApi().fineAppeal(headMap, reqBody)
    }
}
