/*
 * Fetches a paged PassHistoryInfo result with the stored headers and query parameters, making a
 * fresh suspending API call on each invocation.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class PassHistoryRequest(private val headMap:Map<String,Any>,
                         private val paramMap:HashMap<String, Any>) {
    suspend operator fun invoke(): ResultPageDataVo<PassHistoryInfo> =
        DataRepository.getApi().getPassHistory(headMap,paramMap)
}
