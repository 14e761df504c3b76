package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

// 停车申诉
suspend fun ParkingAppealCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo = DataRepository.api.parkingAppeal(headMap, reqBody)
