/*
 * Invoking the instance calls ApiRepository.service.getExpireSoonCouponCount with its header map,
 * whose values may be null.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ExpCouponBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class ExpCouponRequest(private val headMap: Map<String, Any?>) {

    suspend operator fun invoke(): ResultDataVo<ExpCouponBean> = ApiRepository.service
        .getExpireSoonCouponCount(headMap)

}
