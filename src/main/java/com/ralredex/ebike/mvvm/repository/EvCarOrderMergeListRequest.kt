/*
 * Fetches a page of EvCarOrderMergeItemInfo through apiService.getCarApplyAndDriveOrders, passing
 * both maps through.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarOrderMergeItemInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * paramHead may be null and is forwarded without defaults.
 */
suspend fun EvCarOrderMergeListRequest(headMap: Map<String, Any?>, paramHead: HashMap<String, Any?>?): ResultPageDataVo<EvCarOrderMergeItemInfo>{
    return AppRepository.apiService.getCarApplyAndDriveOrders(headMap, paramHead)
}
