/*
 * Suspends, passing the header map and a request body to longPollingRideStatus and returning
 * whatever it returns.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun longPollingRideStatusCall(
    headMap: MutableMap<String, Any?>,
    reqBody: RequestBody
) = DataRepository.getApi().longPollingRideStatus(headMap, reqBody)
