/*
 * Runs three network steps: fetching upload URLs, sending a file to a given URL, and submitting a
 * deployment. Each public method checks network and login through meetBaseCondition, shows
 * progress through showPb and runs the call inside launchRequest. Results reach the UI only
 * through the MutableResult fields, and all three methods share requestFinished.
 */
package com.ralredex.ebike.mvvm.ui.deploy

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.DeploymentParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class DeployVM : BaseViewModel() {
    /**
     * Only fetchUploadUrls sets this to false, at its start; every completed or failed request in
     * all three methods sets it to true.
     */
    val requestFinished = MutableResult<Boolean>()
    val uploadUrlInfos = MutableResult<List<UploadUrlInfo>>()
    val uploadSucceeded = MutableResult<Boolean>()
    val message = MutableResult<String>()
    /**
     * Only resetUploadState sets this, so it signals an aborted or failed upload or deployment,
     * never a success.
     */
    val actionFinished = MutableResult<Boolean>()

    fun fetchUploadUrls(param: UploadUrlParam) {
        // On this early return only progress is hidden, and requestFinished keeps whatever value
        // it had before.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            hidePb.value = true
            return
        }
        showPb.value = param.loadingMsg
        requestFinished.value = false
        val headMap = RequestHeaders.tokenHeader(param.loginToken!!)
        val uploadUrlParams = ParamBuilder.uploadUrlParams(param)
        launchRequest({
            val result = ApiRepository.getPreSignedUploadUrl(headMap, uploadUrlParams)
            handleResponsePageData(result, successBlock = {
                if (it.data.isNullOrEmpty()) {
                    hidePb.value = true
                    requestFinished.value = true
                } else {
                    uploadUrlInfos.value = it.data!!
                    requestFinished.value = true
                }
            }, errorBlock = {
                hidePb.value = true
                requestFinished.value = true
                false
            })
        }, {
            // This handler covers failures caught by launchRequest, as opposed to the errorBlock
            // above, which handles error responses.
            hidePb.value = true
            requestFinished.value = true
            false
        })
    }

    fun uploadFile(param: AlOssParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            resetUploadState()
            return
        }
        val file = param.file
        // A null or missing file aborts before any progress is shown.
        if (file == null || !file.exists()) {
            resetUploadState()
            return
        }
        val contentType = param.contentType
        val uploadUrl = param.url
        showPb.value = param.loadingMsg
        val headMap = RequestHeaders.contentTypeHeader(contentType!!)
        val requestBody = RequestBodyBuilder.buildFileBody(file, contentType)
        launchRequest({
            val result = ApiRepository.uploadToUrl(headMap, uploadUrl!!, requestBody)
            // No errorBlock is passed here, so this method's own code sets flags on an error
            // response only through launchRequest's failure handler.
            handleResponseBody(result, successBlock = {
                uploadSucceeded.value = true
                requestFinished.value = true
            })
        }, {
            resetUploadState()
            false
        })
    }

    fun deploy(param: DeploymentParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            resetUploadState()
            return
        }
        showPb.value = param.loadingMsg
        val headMap = RequestHeaders.tokenHeader(param.loginToken!!)
        val reqBody = RequestBodyBuilder.buildDeploymentBody(param)
        launchRequest({
            val result = ApiRepository.deployUser(headMap, reqBody)
            handleResponse(result, successBlock = {
                hidePb.value = true
                requestFinished.value = true
                message.value = it.msg
            }, errorBlock = {
                resetUploadState()
                false
            })
        }, {
            resetUploadState()
            false
        })
    }

    /**
     * Shared abort path for uploadFile and deploy that raises all three flags, so the UI can stop
     * waiting.
     */
    private fun resetUploadState() {
        hidePb.value = true
        requestFinished.value = true
        actionFinished.value = true
    }
}
