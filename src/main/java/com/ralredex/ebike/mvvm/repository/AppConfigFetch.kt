/*
 * Callable wrapper that sends the app config request with fixed headers.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.lib_base.bean.base.ResultDataVo

/*
* 获取app配置接口
* */
class AppConfigFetch(
    private val headMap: Map<String, Any>
) {

    /**
     * Suspends until the API returns the config result.
     */
    suspend operator fun invoke(): ResultDataVo<AppConfig> = DataRepository.getApi().getAppConfig(headMap)

}
