/*
 * On invoke, calls apiService.getStoreByUser with the headers and a parameter map whose values are
 * non-null, returning a ResultDataVo of CoffeeShopDetailsBean.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class HeaderParamCoffeeShopDetailsRequest(private val headMap: Map<String, Any?>,
                                          private val paramMap: HashMap<String, Any>) {

    suspend operator fun invoke(): ResultDataVo<CoffeeShopDetailsBean> = ApiRepository.apiService.getStoreByUser(headers = headMap,param=paramMap)
}
