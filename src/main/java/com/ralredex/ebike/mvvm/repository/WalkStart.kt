/*
 * Starts a walk through the repository's api and returns the wrapped WalkStartBean.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkStartBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * 行走单开始
 */
suspend fun DataRepository.walkStart(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultDataVo<WalkStartBean> {
    // There is no error handling here, so exceptions from api.walkStart reach the caller.
    return api.walkStart(headMap, reqBody);
}
