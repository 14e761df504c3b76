/*
 * Exposes the challenge luck-draw count as a suspend repository call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.MysteryBoxBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun DataRepository.challengeLuckDrawCount(headMap: Map<String, Any>): ResultDataVo<MysteryBoxBean> {
    // Passes headMap through unchanged, and any exception from api reaches the caller.
    return api.getChallengeLuckDrawCount(headMap)
}
