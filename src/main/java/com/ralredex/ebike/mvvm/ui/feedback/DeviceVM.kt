/*
 * Runs the feedback screen's three network flows: sending a feedback report, fetching upload URLs
 * and uploading a file to a given URL. Each flow first checks meetBaseCondition with the param's
 * network flag and login token. If that passes, it shows the param's loading message and runs the
 * call through launchRequest and a BaseViewModel response handler. Results reach observers only
 * through the MutableResult fields, which all three flows share.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class DeviceVM : BaseViewModel() {
    val requestFinished = MutableResult<Boolean>()
    val uploadUrlList = MutableResult<List<UploadUrlInfo>>()
    val responseReceived = MutableResult<Boolean>()

    val errorMessage = MutableResult<String>()

    val requestFailed = MutableResult<Boolean>()

    // Hides the progress bar and flags the request as finished and failed
    private fun markFailed(): Boolean {
        hidePb.value = true
        requestFinished.value = true
        requestFailed.value = true
        return false
    }

    fun submitFeedback(param: FeedbackParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            markFailed()
        } else {
            showPb.value = param.loadingMsg
            // The !! throws if a null token gets past meetBaseCondition.
            val headMap = RequestHeaders.tokenHeader(param.loginToken!!)
            val body = RequestBodyBuilder.buildFeedbackBody(param)
            launchRequest({
                val resp = ApiRepository.reportUserIssue(headMap, body)
                handleResponse(resp, {
                    hidePb.value = true
                    requestFinished.value = true
                    // On success the server's msg is still published through errorMessage, and
                    // requestFailed is left unchanged.
                    errorMessage.value = it.msg
                }) {
                    markFailed()
                }
            }) {
                markFailed()
            }
        }
    }

    fun requestUploadUrls(param: UploadUrlParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // Failing the precondition here only hides the progress bar; requestFinished and
            // requestFailed are not set.
            hidePb.value = true
        } else {
            showPb.value = param.loadingMsg
            // Reset first so the later true marks this request's completion.
            requestFinished.value = false
            val onlyTokenHead = RequestHeaders.tokenHeader(param.loginToken!!)
            val upLoadUrlParams = ParamBuilder.uploadUrlParams(param)
            launchRequest({
                val resp = ApiRepository.getPreSignedUploadUrl(onlyTokenHead, upLoadUrlParams)
                handleResponsePageData(resp, {
                    // Null data counts as empty. An empty list hides the progress bar without
                    // publishing uploadUrlList, while a non-empty list leaves the bar showing.
                    val list = it.data ?: emptyList()
                    if (list.isNotEmpty()) {
                        uploadUrlList.value = list
                        requestFinished.value = true
                    } else {
                        hidePb.value = true
                        requestFinished.value = true
                    }
                }) {
                    hidePb.value = true
                    requestFinished.value = true
                    false
                }
            }) {
                hidePb.value = true
                requestFinished.value = true
                false
            }
        }
    }

    fun uploadFile(param:AlOssParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            markFailed()
        } else {
            val file = param.file
            // A null or nonexistent file fails before any request is made.
            if(file ==null || !file.exists()){
                markFailed()
            }else{
                val contentType =param.contentType
                val url = param.url
                showPb.value = param.loadingMsg
                // contentType and url are not checked by the guards above, so a null in either
                // throws here or at the upload call.
                val uploadUrlHead = RequestHeaders.contentTypeHeader(contentType!!)
                val uploadFileReqBody = RequestBodyBuilder.buildFileBody(file,
                    contentType
                )
                launchRequest({
                    val body = ApiRepository.uploadToUrl(uploadUrlHead, url!!, uploadFileReqBody)
                    handleResponseBody(body,{
                        // This success path does not set hidePb.
                        responseReceived.value = true
                        requestFinished.value = true
                    })
                },{
                    markFailed()
                })
            }
        }
    }
}
