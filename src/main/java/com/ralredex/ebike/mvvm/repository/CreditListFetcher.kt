/*
 * Passes the header map and parameter map straight to DataRepository.api.getCreditList and returns
 * its paged CreditInfo result unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CreditInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun CreditListFetcher(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultPageDataVo<CreditInfo> = DataRepository.api.getCreditList(headMap,paramsMap)
