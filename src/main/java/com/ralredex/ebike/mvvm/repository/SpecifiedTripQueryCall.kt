/*
 * Sends the headers and query parameters to getTripWithLock on serviceOf(this), returning its
 * ResultDataVo of SpecifiedTripInfo with no added keys or checks.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

internal suspend fun ApiRepository.SpecifiedTripQueryCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<SpecifiedTripInfo> = serviceOf(this).getTripWithLock(headMap, paramsMap)
