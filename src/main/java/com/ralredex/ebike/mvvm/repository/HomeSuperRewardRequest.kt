/*
 * Suspends on apiService.getSuperRewardRecords with only the header map and returns its result as
 * is.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.HomeSuperRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun HomeSuperRewardRequest(headMap: Map<String, Any?>): ResultDataVo<HomeSuperRewardBean>{
    return AppRepository.apiService.getSuperRewardRecords(headMap)
}
