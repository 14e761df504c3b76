/*
 * Runs a trip score check and returns a TripScoreBean result from DataRepository.api.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * The result is returned unchanged, and nothing here handles errors.
 */
suspend fun TripScoreCheckRequest(headMap: MutableMap<String,Any>,paramsMap: HashMap<String,Any>): ResultDataVo<TripScoreBean> {
    return DataRepository.api.tripScoreCheck(headMap = headMap, paramsMap = paramsMap)
}
