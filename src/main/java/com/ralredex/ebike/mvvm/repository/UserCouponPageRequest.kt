/*
 * Returns ResultPageDataVo of UserCouponBean from mergeUserCoupons on the ApiRepository service,
 * sending the stored header map and request body.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import okhttp3.RequestBody

internal class UserCouponPageRequest(private val headMap:Map<String, Any>, private val requestBody: RequestBody) {

    suspend operator fun invoke(): ResultPageDataVo<UserCouponBean> {
        return ApiRepository.serviceOf().mergeUserCoupons(headMap, requestBody)
    }
}
