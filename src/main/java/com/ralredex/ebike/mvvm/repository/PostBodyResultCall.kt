/*
 * Posts the given body with headers through ApiRepository.service.bindGoogleThirdParty and returns
 * its plain ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun postBodyResultCall(
    headMap: Map<String, @JvmSuppressWildcards Any>,
    requestBody: RequestBody
): ResultVo = ApiRepository.service.bindGoogleThirdParty(headMap, requestBody)
