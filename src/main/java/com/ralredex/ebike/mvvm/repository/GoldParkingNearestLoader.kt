/*
 * Stores headers and a parameter map, and load passes both as given to getGoldParkingNearest,
 * returning its single-object GoldParkingBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.GoldParkingBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class GoldParkingNearestLoader(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    suspend fun load(): ResultDataVo<GoldParkingBean> {
        return DataRepository.getApi().getGoldParkingNearest(headMap, paramsMap)
    }
}
