/*
 * Holds headers and a body for shopAddAddress and returns the plain ResultVo when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal class ShopAddAddressCall(
    private val headMap: Map<String, Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * The return type has no data parameter, unlike the ResultDataVo calls.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.getApi().shopAddAddress(headMap, reqBody)
    }
}
