/*
 * Suspending wrapper that forwards headers and an OkHttp request body to moeSdkEmailSubscrib
 * unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun moeSdkEmailSubscribRequest(headMap: MutableMap<String, Any?>?, reqBody: RequestBody) = DataRepository.getApi().moeSdkEmailSubscrib(headMap,reqBody)
