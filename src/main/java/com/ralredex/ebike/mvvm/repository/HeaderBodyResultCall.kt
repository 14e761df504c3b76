/*
 * Sends headers and body through ApiRepository.api.payCdbDepositByBalance, returning its ResultVo
 * unchanged with no checks of its own.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import api2.EbikeApi
import okhttp3.RequestBody

suspend fun headerBodyResultCall(
    headMap: Map<String, Any>,
    requestBody: RequestBody
): ResultVo {
    return ApiRepository.api.payCdbDepositByBalance(headMap, requestBody)
}
