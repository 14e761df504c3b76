/*
 * Suspends until goSignIn answers for the head map and request body, then returns its
 * FifthSignInBean-wrapped result unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.FifthSignInBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun goSignInCoroutine(headMap: MutableMap<String, Any>, requestBody: RequestBody): ResultDataVo<FifthSignInBean> {
    return DataRepository.getApi().goSignIn(headMap,requestBody)
}
