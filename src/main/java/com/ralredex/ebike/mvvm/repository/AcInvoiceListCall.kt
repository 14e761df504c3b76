/*
 * Suspends and passes the header and parameter maps straight to getAcInvoiceList, returning its
 * result.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun acInvoiceListCall(
    headMap: MutableMap<String, Any?>,
    paramMap: HashMap<String, Any?>
) = DataRepository.getApi().getAcInvoiceList(headMap, paramMap)
