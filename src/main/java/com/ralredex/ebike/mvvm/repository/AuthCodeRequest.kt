/*
 * Calls linkYuu on the ApiRepository service with the stored header map, auth code and request
 * body, in that order.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal class AuthCodeRequest(private val headMap: Map<String, Any>, private val authCode:String, private val reqBody: RequestBody) {

    suspend operator fun invoke():ResultVo{
        return ApiRepository.serviceOf().linkYuu(headMap, authCode,reqBody)
    }
}
