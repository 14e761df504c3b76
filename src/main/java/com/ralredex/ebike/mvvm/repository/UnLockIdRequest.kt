/*
 * Sends the header map with a prebuilt OkHttp RequestBody, rather than a parameter map, to
 * openLock, returning UnLockIdInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UnLockIdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class UnLockIdRequest(
    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody
) {

    suspend operator fun invoke(): ResultDataVo<UnLockIdInfo> {
        return ApiRepository.apiService.openLock(headMap,reqBody)
    }
}
