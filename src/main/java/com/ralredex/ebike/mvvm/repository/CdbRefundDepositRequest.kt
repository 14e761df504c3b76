/*
 * Suspending wrapper that forwards headers and an OkHttp request body to cdbRefundDeposit,
 * returning its result.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun cdbRefundDepositRequest(headMap: MutableMap<String, Any?>?, requestBody: RequestBody) = DataRepository.getApi().cdbRefundDeposit(headMap,requestBody)
