/*
 * Bundles the headers and body for one factory reset call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * 恢复出厂设置
 */
class RestoreFactoryRequest(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {
    /**
     * Passes both unchanged to restoreFactory and returns its ResultVo.
     */
    suspend fun fetch(): ResultVo = DataRepository.getApi().restoreFactory(headMap, requestBody)
}
