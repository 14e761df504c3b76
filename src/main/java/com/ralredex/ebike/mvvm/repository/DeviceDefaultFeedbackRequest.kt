/*
 * Forwards the stored map and RequestBody to DataRepository.api.deviceDefaultFeadBack in a single
 * suspend call, and returns the resulting ResultVo without inspecting it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class DeviceDefaultFeedbackRequest(private val headMap: Map<String, Any>, private val reqBody:RequestBody) {

    suspend operator fun invoke():ResultVo{
        return DataRepository.api.deviceDefaultFeadBack(
            headMap,
            reqBody
        )
    }
}
