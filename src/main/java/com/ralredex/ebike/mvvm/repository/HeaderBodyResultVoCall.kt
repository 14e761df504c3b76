/*
 * Forwards headers and body to ApiRepository.api.deployUser and returns its ResultVo without
 * inspecting it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import api2.EbikeApi
import okhttp3.RequestBody

suspend fun headerBodyResultVoCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo =
    ApiRepository.api.deployUser(headMap, reqBody)
