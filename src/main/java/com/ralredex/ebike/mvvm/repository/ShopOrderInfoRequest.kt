/*
 * Invoking it passes the stored RequestBody and headers to ApiRepository.service.cancelShopOrder
 * and returns the resulting ShopOrderInfo wrapped in ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class ShopOrderInfoRequest (
    private val headMap: MutableMap<String, Any>,
    private val reqBody: RequestBody
){

    suspend operator fun invoke(): ResultDataVo<ShopOrderInfo> = ApiRepository.service
        .cancelShopOrder(headMap,reqBody)

}
