/*
 * Each invoke() passes the stored headMap and reqBody to ApiRepository.service.unbindPassKey and
 * returns its ResultVo; nothing is cached between calls.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class UnbindPassKeyRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo = ApiRepository.service.unbindPassKey(headMap, reqBody)
}
