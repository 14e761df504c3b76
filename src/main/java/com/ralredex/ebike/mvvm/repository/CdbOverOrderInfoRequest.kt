/*
 * Keeps header and parameter maps, then passes both to ApiRepository.service.getCdbOrderById each
 * time the instance is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo
import java.util.HashMap

class CdbOverOrderInfoRequest(
    private val headMap: MutableMap<String, Any>,
    private val paramMap: HashMap<String,Any>
) {

    suspend operator fun invoke(): ResultDataVo<CdbOverOrderInfo> = ApiRepository.service
        .getCdbOrderById(headMap,paramMap)

}
