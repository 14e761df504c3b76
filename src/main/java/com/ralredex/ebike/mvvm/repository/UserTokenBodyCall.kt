/*
 * Posts a caller-built RequestBody with headers through switchPartner and returns a wrapped
 * UserToken.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * reqBody is stored as given and is not rebuilt on each invoke.
 */
class UserTokenBodyCall(private val headMap: Map<String, Any>, private val reqBody: RequestBody){
    suspend operator fun invoke(): ResultDataVo<UserToken> {
        return ApiRepository.apiService
            .switchPartner(headMap, reqBody)
    }
}
