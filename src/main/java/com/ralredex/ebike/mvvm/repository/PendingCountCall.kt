package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.PendingCountBean
import com.ralredex.lib_base.bean.base.ResultDataVo

// 获取待处理数量
suspend fun PendingCountCall(
    headMap: Map<String, Any>
): ResultDataVo<PendingCountBean> = DataRepository.api.getPendingCount(headMap)
