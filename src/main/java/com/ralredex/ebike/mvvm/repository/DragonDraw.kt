/*
 * Runs the draw as a suspend repository call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.DragonDrawResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * 去抽奖
 */
suspend fun DataRepository.dragonDraw(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultDataVo<DragonDrawResultBean> {
    // Delegates to api.goDragonDraw with both arguments unchanged, and exceptions propagate to the
    // caller.
    return api.goDragonDraw(headMap, reqBody)
}
