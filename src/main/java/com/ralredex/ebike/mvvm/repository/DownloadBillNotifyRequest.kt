/*
 * Sends the headers and an already-built OkHttp RequestBody to the API's downloadBillNotify call,
 * returning an InvoiceDownloadBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.InvoiceDownloadBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun downloadBillNotifyRequest(headMap:Map<String,Any>,body:RequestBody): ResultDataVo<InvoiceDownloadBean> {
    return DataRepository.getApi().downloadBillNotify(headMap,body)
}
