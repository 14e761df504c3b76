/*
 * Fetches a page of EvCarBookOrderItemInfo through apiService.getCarApplyOrders.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarBookOrderItemInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * A null paramHead is forwarded as null, and no defaults are filled in here.
 */
suspend fun EvCarBookOrderListRequest(headMap: Map<String, Any?>, paramHead: HashMap<String, Any?>?): ResultPageDataVo<EvCarBookOrderItemInfo>{
    return AppRepository.apiService.getCarApplyOrders(headMap, paramHead)
}
