/*
 * Fetches the app configuration through the service that ApiRepository.serviceOf returns, sending
 * only the header map given at construction.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.lib_base.bean.base.ResultDataVo

internal class AppConfigRequest(private val headMap:Map<String, Any>) {

    suspend operator fun invoke():ResultDataVo<AppConfig> {
        return ApiRepository.serviceOf().getAppConfig(headMap)
    }
}
