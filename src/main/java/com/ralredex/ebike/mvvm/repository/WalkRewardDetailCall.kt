package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo

// 获取步行奖励详情
suspend fun WalkRewardDetailCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<WalkRewardDetailBean> = DataRepository.api.getWalkRewardDetail(headMap, paramsMap)
