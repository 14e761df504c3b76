/*
 * Takes only a header map, with no body or parameters, and returns
 * serviceOf().getShippingAddresses' paged UserReceiveAddress result directly.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.lib_base.bean.base.ResultPageDataVo

internal suspend fun ApiRepository.getShippingAddresses(headMap: Map<String, Any>): ResultPageDataVo<UserReceiveAddress> {
    return serviceOf().getShippingAddresses(headMap)
}
