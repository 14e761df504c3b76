/*
 * Bundles the headers and body for one redeem code call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * 兑换码兑换
 */
class UserRedeemCodeRequest(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {
    /**
     * Passes both unchanged to userRedeemCodeUsual, and any error that call throws reaches the
     * caller.
     */
    suspend fun fetch(): ResultVo = DataRepository.getApi().userRedeemCodeUsual(headMap, requestBody)
}
