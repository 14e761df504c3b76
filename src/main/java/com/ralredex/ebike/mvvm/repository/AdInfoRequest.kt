/*
 * Suspends on one call to AppRepository.apiService.getHomepageTip and returns its result
 * unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun AdInfoRequest(headMap: Map<String, Any?>): ResultDataVo<AdInfo>{
    return AppRepository.apiService.getHomepageTip(headMap)
}
