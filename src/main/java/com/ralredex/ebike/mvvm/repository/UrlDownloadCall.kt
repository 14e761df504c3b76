/*
 * Fetches the given URL through ApiRepository.api.downloadUrl, returning the raw ResponseBody for
 * the caller to read and close.
 */
package com.ralredex.ebike.mvvm.repository

import api2.EbikeApi
import okhttp3.ResponseBody

suspend fun urlDownloadCall(url: String): ResponseBody {
    return ApiRepository.api.downloadUrl(url)
}
