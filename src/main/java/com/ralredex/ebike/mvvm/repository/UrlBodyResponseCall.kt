/*
 * Sends the RequestBody to the caller-given url through uploadToUrl and returns the raw okhttp
 * ResponseBody, which the caller must read and close.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody
import okhttp3.ResponseBody

internal suspend fun ApiRepository.UrlBodyResponseCall(
    headMap: Map<String, Any>,
    url: String,
    requestBody: RequestBody
): ResponseBody = serviceOf(this).uploadToUrl(headMap, url, requestBody)
