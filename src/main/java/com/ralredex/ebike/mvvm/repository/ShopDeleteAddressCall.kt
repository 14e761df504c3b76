/*
 * Holds headers and a body for shopDeleteAddress and returns the plain ResultVo when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal class ShopDeleteAddressCall(
    private val headMap: Map<String, Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * Follows the same pattern as ShopAddAddressCall, and only the API method differs.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.getApi().shopDeleteAddress(headMap, reqBody)
    }
}
