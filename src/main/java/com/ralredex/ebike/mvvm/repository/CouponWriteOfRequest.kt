/*
 * Suspending call that forwards headers and body to goCouponWriteOf; it needs a coroutine caller.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun CouponWriteOfRequest(headMap: MutableMap<String, Any>?, requestBody: RequestBody?) =
    DataRepository.getApi().goCouponWriteOf(headMap, requestBody)
