/*
 * Uploads a file body to a given URL with headers and returns the raw response.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * 文件直传oss或者s3请求
 * */
class FileUploadByOss(

    private val headMap: Map<String, Any>,
    private val url: String,
    private val requestBody: RequestBody

) {

    /**
     * The result is an unparsed ResponseBody, so callers must read and close it themselves.
     */
    suspend operator fun invoke(): ResponseBody = DataRepository.getApi().uploadFileByOssOrS3(headMap, url, requestBody)

}
