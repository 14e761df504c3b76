/*
 * Suspends, passing the header map and an OkHttp request body to bleCloseLockSuccess, returning
 * its result.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun bleCloseLockSuccessCall(
    headMap: MutableMap<String, Any?>,
    reqBody: RequestBody
) = DataRepository.getApi().bleCloseLockSuccess(headMap, reqBody)
