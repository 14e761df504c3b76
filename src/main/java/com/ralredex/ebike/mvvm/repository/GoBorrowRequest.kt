/*
 * Sends the stored map and request body to DataRepository.api.goBorrowPb and returns the
 * ResultDataVo of CdbOrderInfo as is. Nothing here catches exceptions, so any exception thrown by
 * the call reaches the caller.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import okhttp3.RequestBody

class GoBorrowRequest(private val headMap: Map<String, Any>, private val requestBody:RequestBody) {

    suspend operator fun invoke():ResultDataVo<CdbOrderInfo>{
        return DataRepository.api.goBorrowPb(
            headMap,
            requestBody
        )
    }
}
