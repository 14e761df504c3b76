/*
 * invoke() forwards the stored headMap and paramsMap to
 * ApiRepository.service.getWalkEventRewardDetail and returns its ResultDataVo of
 * WalkRewardDetailBean; edits to paramsMap made before calling reach the request.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class WalkRewardDetailRequest(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {
    suspend operator fun invoke(): ResultDataVo<WalkRewardDetailBean> = ApiRepository.service.getWalkEventRewardDetail(headMap,paramsMap)
}
