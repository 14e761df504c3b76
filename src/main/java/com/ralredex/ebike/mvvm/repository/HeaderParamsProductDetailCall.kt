/*
 * Fetches a ProductDetailBean wrapped in ResultDataVo by forwarding headers and parameters to
 * ApiRepository.api.getProductById, adding no handling of its own.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import api2.EbikeApi

suspend fun headerParamsProductDetailCall(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultDataVo<ProductDetailBean> =
    ApiRepository
        .api
        .getProductById(headMap, paramMap)
