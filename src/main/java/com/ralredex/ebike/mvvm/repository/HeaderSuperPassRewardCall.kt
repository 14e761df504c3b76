/*
 * Calls ApiRepository.api.getSuperRewardUsableList with only a header map, no body or parameters,
 * and returns the ResultDataVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.SuperPassCouponRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import api2.EbikeApi

suspend fun headerSuperPassRewardCall(
    headMap: Map<String, Any>
): ResultDataVo<SuperPassCouponRewardBean> {
    return ApiRepository.api.getSuperRewardUsableList(headMap)
}
