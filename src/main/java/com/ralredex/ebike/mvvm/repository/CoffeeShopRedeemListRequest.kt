/*
 * Wraps apiService.getStoreCouponPage as a suspending call that returns a page of
 * CoffeeShopRedeemBean.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * paramMap is passed straight through, so the caller must set any query keys.
 */
suspend fun CoffeeShopRedeemListRequest(headMap: Map<String, Any?>, paramMap: HashMap<String, Any?>): ResultPageDataVo<CoffeeShopRedeemBean>{
    return AppRepository.apiService.getStoreCouponPage(headMap,paramMap)
}
