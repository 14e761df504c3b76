/*
 * Suspending wrapper that forwards headers and an OkHttp request body to cdbOrderPoll unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun cdbOrderPollRequest(headMap: MutableMap<String, Any?>?, reqBody: RequestBody) = DataRepository.getApi().cdbOrderPoll(headMap,reqBody)
