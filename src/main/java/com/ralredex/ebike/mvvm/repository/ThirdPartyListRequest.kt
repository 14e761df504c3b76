/*
 * Requests a page of ThirdPartyInfo from apiService.getThirdPartyList, sending only the header
 * map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun ThirdPartyListRequest(headMap: Map<String, Any?>): ResultPageDataVo<ThirdPartyInfo>{
    return AppRepository.apiService.getThirdPartyList(headMap)
}
