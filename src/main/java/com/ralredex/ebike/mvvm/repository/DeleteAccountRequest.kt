/*
 * Bundles the headers and body for one account deletion call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * 注销账号
 */
class DeleteAccountRequest(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {
    /**
     * Passes both unchanged to deleteAccount and returns its ResultVo.
     */
    suspend fun fetch(): ResultVo = DataRepository.getApi().deleteAccount(headMap, requestBody)
}
