/*
 * Suspending wrapper that forwards headers and an OkHttp request body to unbindThirdAccount,
 * returning its result.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun unbindThirdAccountRequest(headMap: MutableMap<String, Any?>?, requestBody: RequestBody) = DataRepository.getApi().unbindThirdAccount(headMap,requestBody)
