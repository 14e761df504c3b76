/*
 * Bundles only headers for one self pick-up list call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * 获取自提点列表
 */
class SelfPickUpListFetcher(private val headMap: Map<String, Any>) {
    /**
     * Passes the headers to getSelfPickUpList, and because nothing is cached, each call repeats
     * it.
     */
    suspend fun fetch(): ResultPageDataVo<PickUpAddress> = DataRepository.getApi().getSelfPickUpList(headMap)
}
