/*
 * Keeps the headers and body for the mobile check, and send passes them untouched to checkMobile,
 * returning its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class CheckMobileSender(
    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody
) {
    suspend fun send(): ResultVo {
        return DataRepository.getApi().checkMobile(headMap, reqBody)
    }
}
