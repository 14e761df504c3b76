/*
 * Sends a request body built by the caller, plus headers, to upDateUserInfo, and returns the
 * UserInfo that the response wraps in ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class UserInfoUpdateRequest(private val headMap:Map<String, Any>,
                            private val requestBody: RequestBody) {
    suspend operator fun invoke(): ResultDataVo<UserInfo> =
        DataRepository.getApi().upDateUserInfo(headMap,requestBody)
}
