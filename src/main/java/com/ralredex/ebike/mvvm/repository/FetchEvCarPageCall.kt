/*
 * Returns a ResultPageDataVo of EvCarInfo from ApiRepository.service.getCarProductPage, passing
 * the headers, a parameter map and a request body together.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import okhttp3.RequestBody

suspend fun fetchEvCarPageCall(
    head: Map<String, @JvmSuppressWildcards Any>,
    parameters: HashMap<String, Any>,
    requestBody: RequestBody
): ResultPageDataVo<EvCarInfo> = ApiRepository.service.getCarProductPage(head, parameters, requestBody)
