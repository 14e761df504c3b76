/*
 * Sends only the header map to getUserInvoices and returns a paged MothBillInfo result, since the
 * class takes no parameter map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.MothBillInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class MothBillListRequest(
    private val headMap: Map<String, Any>,
) {

    suspend operator fun invoke(): ResultPageDataVo<MothBillInfo> {
        return ApiRepository.apiService.getUserInvoices(headMap)
    }
}
