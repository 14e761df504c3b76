/*
 * Suspending call that forwards headers and request body to the API's walkFinish.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun WalkFinishRequest(headMap: MutableMap<String, Any>?, requestBody: RequestBody?) = DataRepository.getApi().walkFinish(headMap,requestBody)
