/*
 * Hands the headers and the parameter map to apiService.getLockInfo and returns its
 * ResultDataVo<LockInfo> as is, with no extra handling.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun lockInfoCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): ResultDataVo<LockInfo> =
    ApiRepository.apiService.getLockInfo(headMap, paramMap)
