/*
 * Wraps one suspending apiService request, holding the header map until a caller invokes it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo

class CdbOrderInfoCall(private val headMap: Map<String, Any>){
    suspend operator fun invoke(): ResultDataVo<CdbOrderInfo> {
        return ApiRepository.apiService
            .getOngoingCdbOrder(headMap)
    }
}
