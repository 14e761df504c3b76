/*
 * Requests a paged AcRideBean list from DataRepository.api.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * Both maps go through unchanged, and errors thrown by the call reach the caller.
 */
suspend fun AcRideListRequest(headMap: MutableMap<String,Any>,paramMap: HashMap<String,Any>): ResultPageDataVo<AcRideBean> {
    return DataRepository.api.getAcRideList(headMap, paramMap)
}
