/*
 * Sends a user report body with headers to the API.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/*
* cdb用户上报接口
* */
class CdbUserReport(

    private val headMap: Map<String, Any>,
    private val requestBody: RequestBody

) {

    /**
     * The caller builds the body, and only the API result is returned.
     */
    suspend operator fun invoke(): ResultVo = DataRepository.getApi().cdbUserReport(headMap, requestBody)

}
