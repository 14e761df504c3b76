/*
 * Drives a problem-report screen: it submits feedback, fetches presigned upload URLs and uploads
 * one file to a given URL. It reports results to the UI through the MutableResult fields and the
 * inherited showPb/hidePb indicators. Every public method first checks meetBaseCondition with the
 * network flag and login token. Work then runs through launchRequest, and the handleResponse
 * helpers pass the decoded result to the success or failure lambdas. The URL methods set
 * uploadFinished false when they start and true on every way they can end.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.io.File

class CdbReportVM : BaseViewModel() {

    /**
     * Set true on success, on an empty result, on errors and in resetUploadState, so true means
     * the last URL request or upload is no longer running.
     */
    val uploadFinished = MutableResult<Boolean?>()

    val uploadUrlList = MutableResult<List<UploadUrlInfo>?>()

    /**
     * Filled by the same endpoint as uploadUrlList and with the same body builder; only the target
     * field differs.
     */
    val pageUploadUrls = MutableResult<List<UploadUrlInfo>?>()

    val uploadFileFinished = MutableResult<Boolean?>()

    val errorMessage = MutableResult<String?>()

    /**
     * Only resetUploadState sets this, so it marks an upload that was skipped or failed.
     */
    val uploadIdle = MutableResult<Boolean?>()

    fun submitFeedback(param: FeedbackParams) {
        // Returns before showPb is set, so there is no indicator to hide here.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""

        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildFeedbackReportBody(param)

        launchRequest(
            tryBlock = {
                val response = ApiRepository.reportCdbIssue(header, body)
                handleResponse(response, {
                    // Failures post the server message; success posts nothing to any field.
                    errorMessage.value = it.msg
                })
            },
            finallyBlock = { hidePb.value = true }
        )
    }

    fun requestUploadUrls(param: UploadUrlParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // Hides the indicator in case an earlier call left it showing.
            hidePb.value = true
            return
        }
        showPb.value = param.loadingMsg
        uploadFinished.value = false

        val header = RequestHeaders.tokenHeader(param.loginToken!!)
        val body = ParamBuilder.uploadUrlParams(param)

        launchRequest({
            val response = ApiRepository.getPreSignedUploadUrl(header, body)
            handleResponsePageData(response, { pageData ->
                val items = pageData?.data ?: emptyList()
                // A non-empty list leaves the progress indicator visible; only the empty and
                // failure paths hide it here.
                if (items.isNotEmpty()) {
                    uploadUrlList.value = items
                    uploadFinished.value = true
                } else {
                    hidePb.value = true
                    uploadFinished.value = true
                }
            }, {
                hidePb.value = true
                uploadFinished.value = true
                false
            })
        }, {
            hidePb.value = true
            uploadFinished.value = true
            false
        })
    }

    /**
     * Same flow as requestUploadUrls, but a non-empty list goes to pageUploadUrls.
     */
    fun requestPageUploadUrls(param: UploadUrlParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            hidePb.value = true
            return
        }
        showPb.value = param.loadingMsg
        uploadFinished.value = false

        val header = RequestHeaders.tokenHeader(param.loginToken!!)
        val body = ParamBuilder.uploadUrlParams(param)

        launchRequest({
            val response = ApiRepository.getPreSignedUploadUrl(header, body)
            handleResponsePageData(response, { pageData ->
                val items = pageData?.data ?: emptyList()
                if (items.isNotEmpty()) {
                    pageUploadUrls.value = items
                    uploadFinished.value = true
                } else {
                    hidePb.value = true
                    uploadFinished.value = true
                }
            }, {
                hidePb.value = true
                uploadFinished.value = true
                false
            })
        }, {
            hidePb.value = true
            uploadFinished.value = true
            false
        })
    }

    fun uploadFileToOss(param: AlOssParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            resetUploadState()
            return
        }

        // A null file or one missing on disk ends the call with a reset, just like a failed
        // precondition.
        val file: File = param.file ?: run {
            resetUploadState()
            return
        }
        if (!file.exists()) {
            resetUploadState()
            return
        }
        val contentType = param.contentType
        val presignedUrl = param.url

        // Progress is shown only after every check has passed.
        showPb.value = param.loadingMsg

        // A null contentType throws here, before launchRequest runs, so catchBlock does not cover
        // it.
        val header = RequestHeaders.contentTypeHeader(contentType!!)
        val fileBody = RequestBodyBuilder.buildFileBody(file, contentType)

        launchRequest(
            tryBlock = {
                // The upload URL is only checked once the request runs.
                val response = ApiRepository.uploadToUrl(header, presignedUrl!!, fileBody)
                handleResponseBody(response, {
                    uploadFileFinished.value = true
                    uploadFinished.value = true
                })
            },
            catchBlock = {
                resetUploadState()
                false
            }
        )
    }

    /**
     * Clears the indicator and marks the upload as both finished and idle in one step.
     */
    private fun resetUploadState() {
        hidePb.value = true
        uploadFinished.value = true
        uploadIdle.value = true
    }
}
