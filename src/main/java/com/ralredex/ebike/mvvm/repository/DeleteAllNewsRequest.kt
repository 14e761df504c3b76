/*
 * Makes one suspend call to DataRepository.api.deleteAllNews with the stored map and request body,
 * and returns its ResultVo untouched.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class DeleteAllNewsRequest(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {

    suspend operator fun invoke(): ResultVo {
        return DataRepository.api.deleteAllNews(headMap, requestBody)
    }
}
