/*
 * Forwards headers and parameters to ApiRepository.api.getUserStoreCouponPage and returns the
 * paged UserCouponBean result without inspection or error handling.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import api2.EbikeApi

suspend fun headerParamsUserCouponCall(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultPageDataVo<UserCouponBean> =
    ApiRepository.api
        .getUserStoreCouponPage(headMap, paramMap)
