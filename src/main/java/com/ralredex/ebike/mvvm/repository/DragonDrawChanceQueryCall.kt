/*
 * Passes the headers and query parameters straight to getDrawCardChance on serviceOf(this),
 * suspending until its ResultDataVo comes back unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.DragonDrawChanceBean
import com.ralredex.lib_base.bean.base.ResultDataVo

internal suspend fun ApiRepository.DragonDrawChanceQueryCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<DragonDrawChanceBean> = serviceOf(this).getDrawCardChance(headMap, paramsMap)
