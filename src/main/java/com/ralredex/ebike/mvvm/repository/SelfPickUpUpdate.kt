/*
 * Forwards a self pick-up update to api and returns its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun DataRepository.selfPickUpUpdate(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
    return api.selfPickUpUpdate(headMap, reqBody);
}
