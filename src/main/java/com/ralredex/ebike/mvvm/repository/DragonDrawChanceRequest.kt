/*
 * Asks DataRepository.api for a DragonDrawChanceBean wrapped in a ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.DragonDrawChanceBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Suspends until the call finishes, so it must run inside a coroutine.
 */
suspend fun DragonDrawChanceRequest(headMap: MutableMap<String, Any>,paramsMap: HashMap<String, Any>):ResultDataVo<DragonDrawChanceBean> {
    return DataRepository.api.getDragonDrawChance(headMap = headMap,paramsMap = paramsMap)
}
