/*
 * Holds a header map and, when invoked from a coroutine, fetches deposit info via
 * ApiRepository.service.getCdbDepositDetail.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo

class CdbDepositInfoRequest (
    private val headMap: MutableMap<String, Any>
){

    suspend operator fun invoke(): ResultDataVo<CdbDepositInfo> = ApiRepository.service
        .getCdbDepositDetail(headMap)

}
