/*
 * Stores header and parameter maps and forwards them unchanged to getCdbActivityPage, returning
 * its paged AcPBankBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class AcPBankPageRequest(
    private val headMap: Map<String, Any>,
    private val paramMap: HashMap<String, Any>
) {

    /**
     * Being a suspend invoke operator, an instance is called as request() from a coroutine.
     */
    suspend operator fun invoke(): ResultPageDataVo<AcPBankBean> {
        return ApiRepository.apiService.getCdbActivityPage(headMap,paramMap)
    }
}
