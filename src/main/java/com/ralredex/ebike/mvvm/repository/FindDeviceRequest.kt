/*
 * Sends the headers and caller-built request body through DataRepository.api.findDevice and
 * returns its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun FindDeviceRequest(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo = DataRepository.api.findDevice(headMap,requestBody)
