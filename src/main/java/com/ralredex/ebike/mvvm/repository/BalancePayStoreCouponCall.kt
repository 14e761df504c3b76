/*
 * Holds headers and a body for balancePayStoreCoupon and passes them to the API when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class BalancePayStoreCouponCall(
    private val headMap: Map<String, Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * Must run in a coroutine, and each call makes the API call again with the same stored values.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.getApi().balancePayStoreCoupon(headMap, reqBody)
    }
}
