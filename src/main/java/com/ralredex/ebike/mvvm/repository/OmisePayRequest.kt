/*
 * Suspending wrapper that forwards headers and a request body to omisePay; header values here are
 * non-null.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun omisePayRequest(headMap: MutableMap<String, Any>?, reqBody: RequestBody) = DataRepository.getApi().omisePay(headMap,reqBody)
