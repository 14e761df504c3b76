/*
 * Takes only a header map with no parameters and returns the paged ThirdPartyInfo result from
 * DataRepository.api.getThirdPartyList.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun ThirdPartyListFetcher(headMap: Map<String, Any>): ResultPageDataVo<ThirdPartyInfo> = DataRepository.api.getThirdPartyList(headMap)
