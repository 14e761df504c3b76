package com.ralredex.ebike.mvvm.repository

import api2.EbikeApi
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * The app's repository under the name its older callers use: the gateway service of ApiRepository.
 */
object AppRepository {
    val apiService: EbikeApi get() = ApiRepository.service

    suspend fun getCouponPage(headMap: Map<String, Any?>?, pageParam: Map<String, Any?>?): ResultPageDataVo<CouponInfo> =
        ApiRepository.getUserCouponsPage(headMap, pageParam)
}
