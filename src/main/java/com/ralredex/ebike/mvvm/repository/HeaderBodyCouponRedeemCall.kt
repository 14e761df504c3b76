/*
 * Passes the header map and request body straight to ApiRepository.api.exchangeStoreCoupon and
 * returns its result untouched; any thrown error reaches the caller.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import api2.EbikeApi
import okhttp3.RequestBody

suspend fun headerBodyCouponRedeemCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultDataVo<CouponRedeemResultBean> =
    ApiRepository.api
        .exchangeStoreCoupon(headMap, reqBody)
