/*
 * Holds headers and a body for goRedeemCoffeeCoupon and returns a CouponRedeemResultBean wrapped
 * in ResultDataVo when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal class RedeemCoffeeCouponCall(
    private val headMap: Map<String, Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * Neither stored value is checked here, so nulls reach the API call as they are.
     */
    suspend operator fun invoke(): ResultDataVo<CouponRedeemResultBean> {
        return DataRepository.getApi().goRedeemCoffeeCoupon(headMap, reqBody)
    }
}
