/*
 * Suspend repository call that downloads a file body from a URL.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.ResponseBody

suspend fun DataRepository.downloadFile(url: String): ResponseBody {
    // The caller receives the ResponseBody directly and must close it.
    return api.downloadFile(url)
}
