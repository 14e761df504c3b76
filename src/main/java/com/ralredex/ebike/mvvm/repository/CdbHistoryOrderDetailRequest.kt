/*
 * Makes one suspend call to DataRepository.api.getCdbHistoryOrderDetail with both stored maps in
 * order, and returns its ResultDataVo of CdbOverOrderInfo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo

class CdbHistoryOrderDetailRequest(private val headMap: Map<String, Any>, private val paramMap: HashMap<String, Any>) {

    suspend operator fun invoke(): ResultDataVo<CdbOverOrderInfo> {
        return DataRepository.api.getCdbHistoryOrderDetail(headMap, paramMap)
    }
}
