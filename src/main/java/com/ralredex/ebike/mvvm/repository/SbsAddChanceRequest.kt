/*
 * Calls DataRepository.api.sbsAddChance with the stored map and request body, and hands back its
 * ResultVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class SbsAddChanceRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultVo {
        return DataRepository.api.sbsAddChance(headMap, reqBody)
    }
}
