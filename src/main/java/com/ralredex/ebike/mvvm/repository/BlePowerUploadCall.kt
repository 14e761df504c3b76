package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

// 上传蓝牙电量数据
suspend fun BlePowerUploadCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo = DataRepository.api.upLoadBlePower(headMap, reqBody)
