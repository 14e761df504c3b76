/*
 * Requests a ResultDataVo of SixthSignListBean through DataRepository.api.getSignInList, passing
 * only the stored map, and returns the result directly.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.SixthSignListBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class SignInListRequest(private val headMap: Map<String, Any>) {

    suspend operator fun invoke(): ResultDataVo<SixthSignListBean> {
        return DataRepository.api.getSignInList(headMap)
    }
}
