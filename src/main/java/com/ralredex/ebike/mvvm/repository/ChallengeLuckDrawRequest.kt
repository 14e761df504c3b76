/*
 * Suspending call that forwards headers and body to goChallengeLuckDraw; its return type is
 * inferred.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun ChallengeLuckDrawRequest(
    headMap: MutableMap<String, Any>?,
    requestBody: RequestBody?
) = DataRepository.getApi().goChallengeLuckDraw(headMap, requestBody)
