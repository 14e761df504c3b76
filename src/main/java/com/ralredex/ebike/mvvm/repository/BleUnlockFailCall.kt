/*
 * Suspends, passing the header map and a request body to bleUnlockFail and returning its result.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun bleUnlockFailCall(
    headMap: MutableMap<String, Any?>,
    reqBody: RequestBody
) = DataRepository.getApi().bleUnlockFail(headMap, reqBody)
