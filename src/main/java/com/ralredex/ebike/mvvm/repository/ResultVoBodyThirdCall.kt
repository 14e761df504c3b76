/*
 * Forwards the headers and a RequestBody to deleteCartProduct on serviceOf(this) and returns the
 * plain ResultVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.ResultVoBodyThirdCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo = serviceOf(this).deleteCartProduct(headMap, reqBody)
