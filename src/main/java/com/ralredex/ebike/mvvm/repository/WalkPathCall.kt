package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkPathBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * 获得步行路线详情
 */
suspend fun WalkPathCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<WalkPathBean> = DataRepository.api.getWalkPath(headMap, paramsMap)
