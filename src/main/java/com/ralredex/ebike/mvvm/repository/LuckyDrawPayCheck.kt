/*
 * Holds the header and parameter maps for the one-lucky-draw payment check and forwards them when
 * the instance is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo

/**
 * Checks the payment for one lucky draw.
 */
class LuckyDrawPayCheck(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    /**
     * Returns a ResultVo, which carries no data payload.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.api.checkPayOneLuckyDraw(headMap, paramsMap)
    }
}
