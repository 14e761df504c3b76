/*
 * Sends the headers plus a parameter map, whose values may be null, to apiService.getCdbShopList
 * and returns a paged ResultPageDataVo of CdbJg.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.cdb.CdbJg

class HeaderParamCdbJgPageRequest(private val headMap: Map<String, Any?>,
                                  private val paramMap: HashMap<String, Any?>) {

    suspend operator fun invoke(): ResultPageDataVo<CdbJg> = ApiRepository.apiService.getCdbShopList(headers = headMap,param=paramMap)
}
