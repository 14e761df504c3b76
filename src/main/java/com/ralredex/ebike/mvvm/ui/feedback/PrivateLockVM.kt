/*
 * Drives a feedback flow in three steps: it fetches pre-signed upload URLs, uploads a local file
 * to one of them, and submits a feedback report, each sent through launchRequest with either a
 * token header or a content-type header. Results reach the UI through MutableResult fields, while
 * showPb and hidePb come from BaseViewModel. uploadFile needs a URL taken from uploadUrlList, so
 * loadUploadUrl must finish before it is called.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class PrivateLockVM : BaseViewModel() {


    private val hidePbDone = MutableResult<Boolean>()
    private val uploadUrlList = MutableResult<List<UploadUrlInfo>>()
    private val errorMsg = MutableResult<String>()
    private val submitDone = MutableResult<Boolean>()
    private val uploadDone = MutableResult<Boolean>()
    fun getHidePbDone(): MutableResult<Boolean> = hidePbDone

    fun getSubmitDone(): MutableResult<Boolean> = submitDone

    fun getErrorMsg(): MutableResult<String> = errorMsg

    fun getUploadDone(): MutableResult<Boolean> = uploadDone

    fun loadUploadUrl(param: UploadUrlParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.setValue(param.loadingMsg)
        // The flag is reset to false so that the true set when the request ends is a change from
        // false.
        hidePbDone.setValue(false)
        val headMap = RequestHeaders.tokenHeader(param.loginToken!!)
        val params = ParamBuilder.uploadUrlParams(param)

        launchRequest({
            val result = ApiRepository.getPreSignedUploadUrl(headMap, params)
            handleResponsePageData(result, { page ->
                val list = page.data
                // A null or empty list hides progress without publishing anything, so
                // uploadUrlList keeps its earlier value.
                if (list.isNullOrEmpty()) {
                    hidePb.setValue(true)
                    hidePbDone.setValue(true)
                } else {
                    // On a non-empty list only hidePbDone marks the end; hidePb is not set.
                    uploadUrlList.setValue(list)
                    hidePbDone.setValue(true)
                }
            }, {
                hidePb.setValue(true)
                hidePbDone.setValue(true)
                false
            })
        }, {
            hidePb.setValue(true)
            hidePbDone.setValue(true)
            false
        })
    }

    fun getUploadUrlList(): MutableResult<List<UploadUrlInfo>> = uploadUrlList

    fun uploadFile(param: AlOssParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // Unlike loadUploadUrl, early exits here go through resetLoadingState, which also sets
            // submitDone.
            resetLoadingState()
            return
        }
        val file = param.file
        if (file == null || !file.exists()) {
            resetLoadingState()
            return
        }
        val contentType = param.contentType
        val url = param.url
        showPb.setValue(param.loadingMsg)
        // contentType must be non-null, and the same value sets both the header and the body type.
        val headerMap = RequestHeaders.contentTypeHeader(contentType!!)
        val requestBody = RequestBodyBuilder.buildFileBody(
            file,
            contentType
        )

        launchRequest({
            val result = ApiRepository.uploadToUrl(headerMap, url!!, requestBody)
            handleResponseBody(result, {
                // A successful upload sets uploadDone and hidePbDone but neither hidePb nor
                // submitDone.
                uploadDone.setValue(true)
                hidePbDone.setValue(true)
            })
        }, {
            resetLoadingState()
            false
        })
    }

    fun submitFeedback(param: FeedbackParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            resetLoadingState()
            return
        }
        showPb.setValue(param.loadingMsg)
        val headMap = RequestHeaders.tokenHeader(param.loginToken!!)
        val reqBody = RequestBodyBuilder.buildFeedbackRecognizedBody(param)

        launchRequest({
            val result = ApiRepository.reportUnauthorizedLock(headMap, reqBody)
            handleResponse(result, { voResult ->
                hidePb.setValue(true)
                hidePbDone.setValue(true)
                // On success the server's msg is published through errorMsg, and submitDone is
                // left unset.
                errorMsg.setValue(voResult.msg)
            }, {
                resetLoadingState()
                false
            })
        }, {
            resetLoadingState()
            false
        })
    }

    /**
     * Hides the loading indicator and marks the current request as finished.
     */
    private fun resetLoadingState() {
        hidePb.setValue(true)
        hidePbDone.setValue(true)
        // Each early return and outer error handler in uploadFile and submitFeedback ends here, so
        // submitDone marks that the flow stopped, not that it succeeded.
        submitDone.setValue(true)
    }
}
