/*
 * Holds headers and a body for bindEmail and forwards them, unchanged and unchecked, when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal class BindEmailCall(
    private val headMap: Map<String, Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * The operator form lets callers write BindEmailCall(h, b)() inside a coroutine.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.getApi().bindEmail(headMap, reqBody)
    }
}
