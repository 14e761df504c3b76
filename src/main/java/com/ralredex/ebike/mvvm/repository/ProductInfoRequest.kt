/*
 * Takes only headMap, with no body or params; invoke() returns the ResultDataVo of ProductInfoBean
 * from ApiRepository.service.getProductReward.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class ProductInfoRequest(private val headMap: Map<String, Any>) {

    suspend operator fun invoke(): ResultDataVo<ProductInfoBean> = ApiRepository.service.getProductReward(headMap)
}
