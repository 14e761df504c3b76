/*
 * Passes the headers and the parameter map straight to apiService.getUnusedPassCoupons and returns
 * the paged ResultPageDataVo<CouponApplyInfo> unaltered.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CouponApplyInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun couponApplyPageCall(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultPageDataVo<CouponApplyInfo> =
    ApiRepository.apiService.getUnusedPassCoupons(headMap, paramsMap)
