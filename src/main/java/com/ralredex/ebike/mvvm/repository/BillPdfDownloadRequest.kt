/*
 * Suspending call that passes url and headers as given to the API's downloadBillPdf.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun BillPdfDownloadRequest(url:String?,headMap: MutableMap<String, Any>?) =
    DataRepository.getApi().downloadBillPdf(url,headMap)
