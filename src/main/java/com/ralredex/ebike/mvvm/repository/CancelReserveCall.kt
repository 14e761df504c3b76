/*
 * Passes the header map and request body unchanged to ApiRepository.service.cancelReserve and
 * returns its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun cancelReserveCall(
    headMap: Map<String, @JvmSuppressWildcards Any>,
    reqBody: RequestBody
): ResultVo = ApiRepository.service.cancelReserve(headMap, reqBody)
