/*
 * Runs card-listing and payment requests for a bank-card screen and publishes each outcome on its
 * own MutableResult field for the view to observe. Each public method first checks
 * meetBaseCondition with the param's network flag and login token. It then builds a token header
 * (an empty string if the token is null) and, where needed, a request body, sets showPb, and runs
 * the ApiRepository call inside launchRequest. Responses go through handleResponseData or
 * handleResponsePageData with a success lambda and an error-response lambda, while launchRequest's
 * second lambda handles thrown exceptions. Every one of these callbacks sets hidePb.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo
import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.OmisePayQueryParam
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam
import com.ralredex.ebike.bean.data.pay.OmisePayParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class BankCardVM : BaseViewModel() {
    val cardList = MutableResult<List<CheckoutCardInfo>>()
    val cardLoadFailed = MutableResult<Boolean>()
    val checkoutEmpty = MutableResult<Boolean>()
    val checkoutPayResult = MutableResult<CheckoutPayResultInfo>()
    val checkoutFailure = MutableResult<CheckoutPayResultInfo>()
    val checkoutErrorMessage = MutableResult<String>()
    val loginRequiredMessage = MutableResult<String>()
    val creditCardList = MutableResult<List<CreditCardInfo>>()
    val creditCardLoadFailed = MutableResult<Boolean>()
    val omisePayEmpty = MutableResult<Boolean>()
    val omisePayResult = MutableResult<OmisePayInfo>()
    val omiseErrorMessage = MutableResult<String>()
    val omiseQueryResult = MutableResult<OmisePayInfo>()
    val omiseQueryErrorMessage = MutableResult<String>()

    fun submitCheckoutPay(param: CheckoutPayParam) {
        // If the base condition fails, the method returns without touching any result or progress
        // field.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildCheckoutPayBody(param)

        showPb.value = ""
        launchRequest(
            {
                handleResponseData(ApiRepository.submitCheckoutPayments(headers, body), { vo ->
                    hidePb.value = true
                    // A successful response with null data is reported as checkoutEmpty = true
                    // instead of going to checkoutPayResult.
                    vo.data?.let { checkoutPayResult.value = it } ?: run {
                        checkoutEmpty.value = true
                    }
                }, { vo ->
                    hidePb.value = true
                    val msg = vo.msg ?: ""
                    // Error codes map to outputs as follows. Code 3 publishes nothing and returns
                    // false. Code 3039 sends msg to loginRequiredMessage. Code 3500 publishes
                    // vo.data on checkoutFailure, or msg on checkoutErrorMessage when data is
                    // null. Any other code puts msg on checkoutErrorMessage. All codes but 3
                    // return true. For example, a 3500 response with null data and null msg puts
                    // an empty string on checkoutErrorMessage.
                    when (vo.code) {
                        3 -> {
                            false
                        }
                        3039 -> {
                            loginRequiredMessage.value = msg
                            true
                        }
                        3500 -> {
                            vo.data?.let { checkoutFailure.value = it } ?: run {
                                checkoutErrorMessage.value = msg
                            }
                            true
                        }
                        else -> {
                            checkoutErrorMessage.value = msg
                            true
                        }
                    }
                })
            }, { e ->
                hidePb.value = true
                // A thrown exception's message, or an empty string if it has none, goes to
                // checkoutErrorMessage.
                checkoutErrorMessage.value = e.message ?: ""
                true
            }
        )
    }

    fun loadCheckoutCards(param: CheckoutPayParam) {
        // Unlike the submit methods, a failed base condition here is reported through
        // cardLoadFailed.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            cardLoadFailed.value = true
            return
        }

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // The card-list request reuses the checkout pay body built from the same param.
        val body = RequestBodyBuilder.buildCheckoutPayBody(param)

        showPb.value = ""
        launchRequest({
            handleResponsePageData(ApiRepository.getCheckoutCards(headers, body), { vo ->
                hidePb.value = true
                // Null page data becomes an empty list, so every success path sets cardList to a
                // list.
                cardList.value = vo.data ?: emptyList()
            }, {
                hidePb.value = true
                cardLoadFailed.value = true
                false
            })
        }, {
            hidePb.value = true
            cardLoadFailed.value = true
            true
        })
    }

    /**
     * Follows the same flow as loadCheckoutCards but sends no request body; a failed condition,
     * error response or exception each set creditCardLoadFailed.
     */
    fun loadCreditCards(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            creditCardLoadFailed.value = true
            return
        }

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")

        showPb.value = ""
        launchRequest({
            handleResponsePageData(ApiRepository.getOmiseCardList(headers), { vo ->
                hidePb.value = true
                creditCardList.value = vo.data ?: emptyList()
            }, {
                creditCardLoadFailed.value = true
                hidePb.value = true
                false
            })
        }, {
            creditCardLoadFailed.value = true
            hidePb.value = true
            true
        })
    }

    fun submitOmisePay(param: OmisePayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildOmisePayBody(param)

        showPb.value = ""
        launchRequest({
            handleResponseData(ApiRepository.createOmiseCharge(headers, body), { vo ->
                hidePb.value = true
                // Null charge data is reported as omisePayEmpty = true instead of going to
                // omisePayResult.
                vo.data?.let { omisePayResult.value = it } ?: run {
                    omisePayEmpty.value = true
                }
            }, { vo ->
                hidePb.value = true
                // Only code 3039 is handled, by sending msg to loginRequiredMessage and returning
                // true; any other error code publishes nothing and returns false.
                if (vo.code == 3039) {
                    loginRequiredMessage.value = vo.msg ?: ""
                    true
                } else {
                    false
                }
            })
        }, { e ->
            hidePb.value = true
            // This exception handler returns false, while the other methods' exception handlers
            // return true.
            omiseErrorMessage.value = e.message ?: ""
            false
        })
    }

    fun queryOmisePay(param: OmisePayQueryParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return

        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // A null chargeId is passed to ParamBuilder.chargeParams as an empty string.
        val queryParam = ParamBuilder.chargeParams(param.chargeId ?: "")

        showPb.value = ""
        launchRequest({
            handleResponseData(ApiRepository.getOmiseCharge(headers, queryParam), { vo ->
                hidePb.value = true
                // Null data publishes nothing, and the error lambda below likewise only hides the
                // progress indicator.
                vo.data?.let { omiseQueryResult.value = it }
            }, {
                hidePb.value = true
                false
            })
        }, { e ->
            hidePb.value = true
            omiseQueryErrorMessage.value = e.message ?: ""
            true
        })
    }
}
