/*
 * Posts to a caller-chosen url through ApiRepository.service.postUrl and returns the raw Retrofit
 * Response with its unconverted ResponseBody.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun postUrlResponseCall(
    url:String,
    headMap: Map<String, @JvmSuppressWildcards Any>,
    reqBody: RequestBody
): Response<ResponseBody> = ApiRepository.service.postUrl(
    url,
    headMap,
    reqBody,
)
