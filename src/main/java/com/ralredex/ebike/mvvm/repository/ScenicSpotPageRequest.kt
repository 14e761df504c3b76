/*
 * Returns a ResultPageDataVo of ScenicSpotBean by calling
 * ApiRepository.service.getRouteCheckInStatus with the stored header and parameter maps.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ScenicSpotBean
import java.util.HashMap

class ScenicSpotPageRequest(private val headMap: Map<String, Any?>, private val paramMap : HashMap<String, Any>) {

    suspend operator fun invoke(): ResultPageDataVo<ScenicSpotBean> = ApiRepository.service
        .getRouteCheckInStatus(headMap,paramMap)

}
