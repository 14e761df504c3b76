/*
 * Queries a ShopOrderDetail through ApiRepository.service.queryShopOrder, passing the header map
 * and a nullable-valued parameter HashMap set at construction.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.HashMap

class ShopOrderDetailRequest(private val headMap: Map<String, Any?>,private val paramMap:HashMap<String, Any?>) {

    suspend operator fun invoke(): ResultDataVo<ShopOrderDetail> = ApiRepository.service
        .queryShopOrder(headMap,paramMap)

}
