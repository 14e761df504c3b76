/*
 * Load passes headMap as the first argument and the paramHead map as the second to
 * getAwProductList, returning the paged ShopProductInfo result unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class ShopProductListLoader(
    private val headMap: Map<String, Any>,
    private val paramHead: HashMap<String, Any>
) {
    suspend fun load(): ResultPageDataVo<ShopProductInfo> {
        return DataRepository.getApi().getAwProductList(headMap, paramHead)
    }
}
