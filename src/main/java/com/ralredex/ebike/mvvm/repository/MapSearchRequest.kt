/*
 * Posts a map search request body and returns the untyped ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * This function does no parsing of the result.
 */
suspend fun MapSearchRequest(headMap: MutableMap<String,Any>,reqBody: RequestBody) : ResultVo{
    return DataRepository.api.mapSearch(headMap = headMap,body = reqBody)
}
