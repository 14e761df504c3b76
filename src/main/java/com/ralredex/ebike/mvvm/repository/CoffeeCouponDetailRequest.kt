/*
 * invoke() forwards the stored headMap and reqBody to ApiRepository.service.getStoreUserCoupon and
 * returns its ResultDataVo of CoffeeCouponDetailBean as-is, with no extra handling here.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class CoffeeCouponDetailRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {
    suspend operator fun invoke(): ResultDataVo<CoffeeCouponDetailBean> = ApiRepository.service.getStoreUserCoupon(headMap, reqBody)
}
