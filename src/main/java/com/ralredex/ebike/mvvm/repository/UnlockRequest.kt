/*
 * Suspending wrapper that forwards headers and an OkHttp request body to unlock unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun unlockRequest(headMap: MutableMap<String, Any?>?, reqBody: RequestBody) = DataRepository.getApi().unlock(headMap,reqBody)
