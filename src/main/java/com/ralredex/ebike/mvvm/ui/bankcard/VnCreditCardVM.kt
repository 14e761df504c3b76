/*
 * A view model for a card and payment screen that runs card-list, card and payment requests
 * through ApiRepository and publishes each outcome through the MutableResult fields the UI
 * observes. Each public method first checks meetBaseCondition with the param's network flag and
 * login token, then builds a token header, shows progress through showPb and runs the request
 * inside launchRequest. Every success, error and catch branch sets hidePb before or while posting
 * its result. The methods share only these result fields, and the code needs no particular call
 * order.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class VnCreditCardVM : BaseViewModel() {

    /**
     * Never receives null from this class: a null data list from the server is posted as an empty
     * list.
     */
    val cardList = MutableResult<List<VnCardInfo>>()
    /**
     * Set to true when the base condition fails or when either card-list request errors or throws.
     */
    val invalidFlag = MutableResult<Boolean>()
    val payResult = MutableResult<VietPayResBean>()
    val errorMsg = MutableResult<String>()
    /**
     * Receives only the message from payment errors with code 3039, so those errors leave errorMsg
     * unchanged.
     */
    val duplicateMsg = MutableResult<String>()
    val bindSuccess = MutableResult<Boolean>()

    fun loadCardList(param: VietPayParam) {
        // On a failed precondition no request is sent and progress is never shown, so hidePb is
        // not needed here.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            invalidFlag.value = true
            return
        }
        // A null token falls back to an empty string for the header.
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val result = ApiRepository.getAppotaCards(headers)
                handleResponsePageData(result,
                    successBlock = {
                        hidePb.value = true
                        cardList.value = it.data ?: emptyList<VnCardInfo>()
                    },
                    errorBlock = {
                        hidePb.value = true
                        invalidFlag.value = true
                        false
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                invalidFlag.value = true
                true
            },
        )
    }

    /**
     * Sends the same getAppotaCards request as loadCardList and posts the result to cardList with
     * identical success, error and catch handling.
     */
    fun loadMoreCards(param: VietPayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            invalidFlag.value = true
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val result = ApiRepository.getAppotaCards(headers)
                handleResponsePageData(result,
                    successBlock = {
                        hidePb.value = true
                        cardList.value = it.data ?: emptyList<VnCardInfo>()
                    },
                    errorBlock = {
                        hidePb.value = true
                        invalidFlag.value = true
                        false
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                invalidFlag.value = true
                true
            },
        )
    }

    fun bindCard(param: VietPayParam) {
        // Unlike the card-list methods, a failed precondition here returns silently without
        // setting invalidFlag.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // The body and the repository call come from the delete builders, while a successful
        // response sets bindSuccess to true.
        val body = RequestBodyBuilder.buildVnCardDeleteBody(param)
        launchRequest(
            tryBlock = {
                val result = ApiRepository.deleteAppotaCard(headers, body)
                handleResponse(result,
                    successBlock = {
                        hidePb.value = true
                        bindSuccess.value = true
                    },
                    errorBlock = {
                        hidePb.value = true
                        false
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            },
        )
    }

    /**
     * A successful response can still post to errorMsg. For example, a success with null data and
     * message "x" posts "x" to errorMsg and nothing to payResult.
     */
    fun submitVietPay(param: VietPayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildVnPayBody(param)
        launchRequest(
            tryBlock = {
                val result = ApiRepository.payAppota(headers, body)
                handleResponseData<VietPayResBean>(result,
                    successBlock = {
                        hidePb.value = true
                        val msg = it.msg
                        val data = it.data
                        if (data != null) {
                            payResult.value = data
                        } else {
                            // A null message is posted as an empty string, so observers always
                            // receive a value.
                            errorMsg.value = msg ?: ""
                        }
                    },
                    errorBlock = {
                        hidePb.value = true
                        // Code 3 sets no message and is not marked as handled
                        when (it.code) {
                            // Code 3039 goes to duplicateMsg, code 3 posts nothing, and any other
                            // code goes to errorMsg. All three paths fall back to an empty string
                            // when the message is null.
                            3039 -> duplicateMsg.value = it.msg ?: ""
                            3 -> Unit
                            else -> errorMsg.value = it.msg ?: ""
                        }
                        it.code != 3
                    },
                )
            },
            catchBlock = {
                hidePb.value = true
                errorMsg.value = it.message ?: ""
                true
            },
        )
    }
}
