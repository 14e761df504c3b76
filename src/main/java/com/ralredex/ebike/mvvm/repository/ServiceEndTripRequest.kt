/*
 * Forwards the headers and request body to DataRepository.api.serviceEndTrip and returns its
 * ResultVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun ServiceEndTripRequest(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo = DataRepository.api.serviceEndTrip(headMap,requestBody)
