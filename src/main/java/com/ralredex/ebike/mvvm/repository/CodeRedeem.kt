/*
 * Submits a redeem request body with headers and returns the plain result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/*
* code兑换接口
* */
class CodeRedeem(

    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody

) {

    /**
     * Returns ResultVo, which takes no data type parameter.
     */
    suspend operator fun invoke(): ResultVo = DataRepository.getApi().passCodeRedeem(headMap, reqBody)

}
