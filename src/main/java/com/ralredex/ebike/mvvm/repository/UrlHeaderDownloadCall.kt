/*
 * Downloads the URL with headerMap attached via ApiRepository.api.downloadFile, returning the raw
 * ResponseBody.
 */
package com.ralredex.ebike.mvvm.repository

import api2.EbikeApi
import okhttp3.ResponseBody

suspend fun urlHeaderDownloadCall(url: String, headerMap: Map<String, Any>): ResponseBody {
    return ApiRepository.api.downloadFile(url, headerMap)
}
