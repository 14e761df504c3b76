/*
 * Invoking the instance sends the stored headers and body through apiService.replaceUser and
 * returns the resulting ResultDataVo of UserToken.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class BodyUserTokenAltRequest(private val headMap: Map<String, Any?>,
                              private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultDataVo<UserToken> = ApiRepository.apiService.replaceUser(headers= headMap,body=reqBody)
}
