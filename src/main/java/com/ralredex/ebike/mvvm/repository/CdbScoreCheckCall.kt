package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CdbScoreBean
import com.ralredex.lib_base.bean.base.ResultDataVo

// 信用分检查
suspend fun CdbScoreCheckCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<CdbScoreBean> = DataRepository.api.cdbScoreCheck(headMap, paramsMap)
