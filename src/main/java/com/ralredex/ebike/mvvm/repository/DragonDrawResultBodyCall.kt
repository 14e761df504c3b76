/*
 * Sends the headers and a prebuilt okhttp RequestBody to drawTreasureHuntingCard; the caller must
 * encode the body, since nothing here builds or checks it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.DragonDrawResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.DragonDrawResultBodyCall(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultDataVo<DragonDrawResultBean> = serviceOf(this).drawTreasureHuntingCard(headMap, reqBody)
