/*
 * Reports a successful BLE unlock by sending a prebuilt request body.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * Returns the api's ResultVo as is.
 */
suspend fun BleUnlockSuccessRequest(headMap: MutableMap<String,Any>, reqBody: RequestBody):ResultVo{
    return DataRepository.api.bleUnlockSuccess(headMap = headMap, body = reqBody)
}
