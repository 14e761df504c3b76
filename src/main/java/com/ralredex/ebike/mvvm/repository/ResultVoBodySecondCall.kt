/*
 * Forwards the headers and a RequestBody to addCartProduct and returns the bare ResultVo it
 * yields.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.ResultVoBodySecondCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo = serviceOf(this).addCartProduct(headMap, reqBody)
