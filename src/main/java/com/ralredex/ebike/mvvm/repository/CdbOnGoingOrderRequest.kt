/*
 * Forwards only the header map to the API's ongoing-order call and returns its CdbOrderInfo result
 * unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo

suspend fun cdbOnGoingOrderRequest(headMap:Map<String,Any>): ResultDataVo<CdbOrderInfo> {
    return DataRepository.getApi().getCdbOnGoingOrder(headMap)
}
