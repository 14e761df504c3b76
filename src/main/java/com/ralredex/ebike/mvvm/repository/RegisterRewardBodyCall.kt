/*
 * Hands the headers and a caller-built RequestBody to reportRegisterSuccess on serviceOf(this) and
 * returns its ResultDataVo without inspecting or unwrapping it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.RegisterRewardBodyCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultDataVo<RegisterRewardBean> = serviceOf(this).reportRegisterSuccess(headMap, reqBody)
