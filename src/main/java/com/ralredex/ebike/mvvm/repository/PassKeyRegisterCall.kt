/*
 * Completes pass-key registration by posting the captured headers and request body when this
 * suspending function object is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class PassKeyRegisterCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultVo {

    override suspend fun invoke(): ResultVo {
        return ApiRepository.serviceOf(ApiRepository).completePassKeyRegister(headMap,reqBody)
    }
}
