/*
 * Gets pass card data as a ResultDataVo holding RidePassCard.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * The maps are passed by position, so their order must match getPassCardList's parameters.
 */
suspend fun PassCardListRequest(
    headMap: MutableMap<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<RidePassCard> {
    return DataRepository.api.getPassCardList(
        headMap,
        paramsMap
    )
}
