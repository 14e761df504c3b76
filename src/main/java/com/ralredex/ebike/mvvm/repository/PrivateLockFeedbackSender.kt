/*
 * Send hands the stored headers and body to privateLockFeadBack and returns the plain ResultVo it
 * yields.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class PrivateLockFeedbackSender(
    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody
) {
    suspend fun send(): ResultVo {
        return DataRepository.getApi().privateLockFeadBack(headMap, reqBody)
    }
}
