/*
 * Invoke calls apiService.getCarDriveOrders, where paramHead goes in as the param argument, not
 * the headers, and returns a paged ResultPageDataVo of EvCarTestDriverOrderItemInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderItemInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class HeaderParamEvCarTestDriverPageRequest(private val headMap: Map<String, Any?>,
                                            private val paramHead: HashMap<String, Any>) {

    suspend operator fun invoke(): ResultPageDataVo<EvCarTestDriverOrderItemInfo> = ApiRepository.apiService.getCarDriveOrders(headers = headMap,param=paramHead)
}
