/*
 * Forwards the header map and query parameters to DataRepository.api.getCoupons and returns a
 * paged ResultPageDataVo of CouponInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun CouponListFetcher(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultPageDataVo<CouponInfo> = DataRepository.api.getCoupons(headMap,paramsMap)
