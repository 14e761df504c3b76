/*
 * Fetches a page of user messages using the headers and a separate parameter map; because the
 * HashMap is held by reference, later edits to it affect subsequent invocations.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class UserNewsPageCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val paramsMap:HashMap<String,Any>
): suspend () -> ResultPageDataVo<UserNewsInfo> {

    override suspend fun invoke(): ResultPageDataVo<UserNewsInfo> {
        return ApiRepository.serviceOf(ApiRepository).getUserMessages(headMap, paramsMap)
    }
}
