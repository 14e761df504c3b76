package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PayOneDrawResult
import com.ralredex.lib_base.bean.base.ResultDataVo

// 获取支付抽奖结果
suspend fun PayAnyOneDrawCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<PayOneDrawResult> = DataRepository.api.getPayAnyOneDrawResult(headMap, paramsMap)
