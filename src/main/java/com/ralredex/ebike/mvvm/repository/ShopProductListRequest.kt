/*
 * Fetches a page of ShopProductInfo through apiService.getProductList.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * A null paramHead is forwarded unchanged rather than replaced with an empty map.
 */
suspend fun ShopProductListRequest(headMap: Map<String, Any?>, paramHead: HashMap<String, Any?>?): ResultPageDataVo<ShopProductInfo>{
    return AppRepository.apiService.getProductList(headMap, paramHead)
}
