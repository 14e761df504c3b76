/*
 * Asks the service's downloadInvoice for an InvoiceDownloadBean, forwarding the header map and
 * request body exactly as the caller built them.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.InvoiceDownloadBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal class InvoiceDownloadRequest(private val headMap:Map<String, Any>, private val requestBody: RequestBody) {

    suspend operator fun invoke():ResultDataVo<InvoiceDownloadBean> {
        return ApiRepository.serviceOf().downloadInvoice(headMap, requestBody)
    }
}
