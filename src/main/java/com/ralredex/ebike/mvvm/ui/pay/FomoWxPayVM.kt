/*
 * Runs several payment and card-token requests for a screen and publishes each outcome through a
 * MutableResult field that observers read. Each request method checks its preconditions, raises
 * the indicator through showPb, builds headers and a body, and runs the call through launchRequest
 * with success and failure handlers. The indicator is cleared through hidePb in those handlers, in
 * a catchBlock, or in a finallyBlock. The two token-exchange methods send no login token. They
 * authorize with CheckoutConfig.bearerToken, post to a URL chosen by isRelease, and parse the raw
 * body themselves with Gson. The shared submitting flag keeps checkLinePayStatus to one request in
 * flight.
 */
package com.ralredex.ebike.mvvm.ui.pay

import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.AsiaPayEnquiryResp
import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.ebike.bean.data.CheckoutErrorResponse
import com.ralredex.ebike.bean.data.CheckoutExchangeTokenInfo
import com.ralredex.ebike.bean.data.FomoWxPayInfo
import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.ebike.bean.data.LinePayResp
import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo
import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.CdbDepositParam
import com.ralredex.ebike.bean.data.pay.AsiaPayParam
import com.ralredex.ebike.bean.data.pay.CheckoutExchangeParam
import com.ralredex.ebike.bean.data.pay.FomoWxPayParam
import com.ralredex.ebike.bean.data.pay.LinePayParam
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import app.util5.CheckoutConfig
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * ViewModel whose public fields are written only from request callbacks in this class and read by
 * the observing UI.
 */
class FomoWxPayVM : BaseViewModel() {

    val payUrl = MutableResult<String>()

    val fomoWxPayInfo = MutableResult<FomoWxPayInfo>()

    val statusMessage = MutableResult<String>()

    /**
     * Set to true when requestOrderPayment succeeds.
     */
    val bindSuccess = MutableResult<Boolean>()

    val saveSuccess = MutableResult<Boolean>()

    /**
     * Set to true when requestOrderPayment fails or throws, not when it succeeds.
     */
    val cancelSuccess = MutableResult<Boolean>()

    val errorCode = MutableResult<String>()

    val queryFailed = MutableResult<Boolean>()

    /**
     * Set to true when the balance deposit in requestCdbDeposit fails or throws; a successful
     * deposit sets saveSuccess instead.
     */
    val payCompleted = MutableResult<Boolean>()

    val asiaPayResult = MutableResult<AsiaPayResp>()

    private val asiaPayEnquiryResult = MutableResult<AsiaPayEnquiryResp>()

    private val loadFlag = MutableResult<Boolean>()

    val linePayNormalResult = MutableResult<LinePayResp>()

    val linePayDeepLinkResult = MutableResult<LinePayResp>()

    /**
     * Set by checkLinePayStatus when the network is invalid, or when the enquiry fails or throws.
     */
    val netInvalid4 = MutableResult<Boolean>()

    val linePayEnquiry = MutableResult<LinePayEnquiryResp>()

    /**
     * Set by queryLinePayTrade for an empty trade number, an invalid network, a failed enquiry or
     * an exception, so observers cannot tell these cases apart.
     */
    val invalidTradeNo = MutableResult<Boolean>()

    val linePayQuery = MutableResult<LinePayEnquiryResp>()

    val lineSupportedBanks = MutableResult<List<PayLineSupportedBanksInfo>>()

    /**
     * Guard for checkLinePayStatus. It is set by compareAndSet before a request starts and reset
     * on every early return and every outcome, so a call made while it is true does nothing.
     */
    val submitting = AtomicBoolean(false)

    val vnCards = MutableResult<List<VnCardInfo>>()

    val vietPayResult = MutableResult<VietPayResBean>()

    val checkoutTokenInfo = MutableResult<CheckoutExchangeTokenInfo>()

    /**
     * Receives the HTTP status code as text for non-422 token errors, and is also written when a
     * parsed token response has an empty token.
     */
    val checkoutErrorMessage = MutableResult<String>()

    /**
     * Receives the error codes from a 422 token response, or an empty list when that response has
     * none.
     */
    val checkoutErrorCodes = MutableResult<List<String>>()

    /**
     * loginToken goes through meetBaseCondition first; the ?: fallback below only gives
     * tokenHeader a non-null String.
     */
    fun requestFomoWxPay(param: FomoWxPayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildFomoWxPayBody(param)
        // No catchBlock is passed, so hidePb is set by finallyBlock as well as by the failure
        // handler; the success handler only publishes the data.
        launchRequest({
            handleResponseData(
                ApiRepository.createFomoWechatOrder(head, body),
                { vo -> fomoWxPayInfo.value = vo.data },
                { hidePb.value = true; false }
            )
        }, finallyBlock = { hidePb.value = true })
    }

    fun requestLinePay(param: LinePayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildLinePayBody(param)
        launchRequest({
            handleResponseData(
                ApiRepository.payLine(head, body),
                { vo ->
                    hidePb.value = true
                    // A null data field publishes nothing, leaving both LinePay result streams
                    // unchanged.
                    vo.data?.let { dispatchLinePayResult(it, param) }
                },
                { hidePb.value = true; false }
            )
        }, catchBlock = {
            hidePb.value = true
            true
        })
    }

    /**
     * Sends only the token header with no body, and the whole data.data list replaces vnCards.
     */
    fun loadVnCards(param: VietPayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        showPb.value = ""
        launchRequest({
            handleResponsePageData(
                ApiRepository.getVnCards(head),
                { data ->
                    hidePb.value = true
                    vnCards.value = data.data
                },
                { hidePb.value = true; false }
            )
        }, catchBlock = {
            hidePb.value = true
            true
        })
    }

    /**
     * Same flow as loadVnCards, but it fetches banks into lineSupportedBanks.
     */
    fun loadPageList(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        launchRequest({
            handleResponsePageData(
                ApiRepository.getLineBanks(head),
                { data ->
                    hidePb.value = true
                    lineSupportedBanks.value = data.data
                },
                { hidePb.value = true; false }
            )
        }, catchBlock = {
            hidePb.value = true
            true
        })
    }

    /**
     * Checks run in a fixed order. An empty trade number or an invalid network sets
     * invalidTradeNo, while an empty token returns with no signal. For example, a null tradeNo
     * with netValid false reports once, through the first check.
     */
    fun queryLinePayTrade(param: LinePayParam) {
        if (TextUtils.isEmpty(param.tradeNo)) {
            invalidTradeNo.value = true
            return
        }
        if (!param.netValid) {
            invalidTradeNo.value = true
            return
        }
        if (TextUtils.isEmpty(param.loginToken)) {
            return
        }
        // showLoad lets polling callers query without a visible indicator; hidePb is still set on
        // every outcome.
        if (param.showLoad) {
            showPb.value = ""
        }
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        launchRequest({
            handleResponseData(
                ApiRepository.getLinePayEnquiry(head, param.tradeNo ?: ""),
                { data ->
                    hidePb.value = true
                    linePayQuery.value = data.data
                },
                {
                    // Failure also marks the trade number invalid, so observers see the same flag
                    // for bad input and for a failed enquiry.
                    hidePb.value = true
                    invalidTradeNo.value = true
                    false
                }
            )
        }, catchBlock = {
            hidePb.value = true
            invalidTradeNo.value = true
            true
        })
    }

    /**
     * Runs the same enquiry as queryLinePayTrade, but results go to linePayEnquiry and problems go
     * to netInvalid4.
     */
    fun checkLinePayStatus(param: LinePayParam) {
        // Only one status check runs at a time
        if (submitting.compareAndSet(false, true)) {
            // Every early return resets submitting; otherwise the flag would stay true and all
            // later checks would be skipped.
            if (TextUtils.isEmpty(param.loginToken)) {
                submitting.set(false)
                return
            }
            if (!param.netValid) {
                submitting.set(false)
                netInvalid4.value = true
                return
            }
            if (param.showLoad) {
                showPb.value = ""
            }
            val token = param.loginToken ?: ""
            val head = RequestHeaders.tokenHeader(token)
            launchRequest({
                handleResponseData(
                    ApiRepository.getLinePayEnquiry(head, param.tradeNo ?: ""),
                    { data ->
                        hidePb.value = true
                        // The flag is cleared in the success, failure and catch handlers alike, so
                        // the next check can start after any outcome.
                        submitting.set(false)
                        linePayEnquiry.value = data.data
                    },
                    {
                        hidePb.value = true
                        submitting.set(false)
                        netInvalid4.value = true
                        false
                    }
                )
            }, catchBlock = {
                hidePb.value = true
                submitting.set(false)
                netInvalid4.value = true
                true
            })
        }
    }

    /**
     * Publishes the pay response data to vietPayResult; a failure or exception only clears the
     * indicator.
     */
    fun requestVietPay(param: VietPayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildVnPayBody(param)
        launchRequest({
            handleResponseData(
                ApiRepository.payAppota(head, body),
                { data ->
                    hidePb.value = true
                    vietPayResult.value = data.data
                },
                { hidePb.value = true; false }
            )
        }, catchBlock = {
            hidePb.value = true
            true
        })
    }

    /**
     * Follows the same flow as requestFomoWxPay: no catchBlock, with the indicator cleared in
     * finallyBlock.
     */
    fun requestAsiaPay(param: AsiaPayParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildAsiaPayBody(param)
        launchRequest({
            handleResponseData(
                ApiRepository.payAsia(head, body),
                { vo -> asiaPayResult.value = vo.data },
                { hidePb.value = true; false }
            )
        }, finallyBlock = { hidePb.value = true })
    }

    /**
     * Uses handleResponse, whose success lambda takes no data. Success sets saveSuccess, while
     * failure and exception both set payCompleted.
     */
    fun requestCdbDeposit(param: CdbDepositParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val token = param.loginToken ?: ""
        val head = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildDepositBody(param.deposit)
        launchRequest({
            handleResponse(
                ApiRepository.payCdbDepositByBalance(head, body),
                {
                    hidePb.value = true
                    saveSuccess.value = true
                },
                {
                    hidePb.value = true
                    payCompleted.value = true
                    false
                }
            )
        }, catchBlock = {
            hidePb.value = true
            payCompleted.value = true
            true
        })
    }

    /**
     * orderNo is checked for emptiness after meetBaseCondition, which makes orderNo!! below
     * non-null; yuuPoits goes into the body unchanged.
     */
    fun requestOrderPayment(orderNo: String?, yuuPoits: Int, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token) || TextUtils.isEmpty(orderNo)) {
            return
        }
        showPb.value = ""
        val head = RequestHeaders.tokenHeader(token!!)
        val body = RequestBodyBuilder.buildOrderYuuBody(orderNo!!, yuuPoits)
        launchRequest({
            handleResponse(
                ApiRepository.payStoreOrder(head, body),
                {
                    hidePb.value = true
                    bindSuccess.value = true
                },
                {
                    hidePb.value = true
                    cancelSuccess.value = true
                    false
                }
            )
        }, catchBlock = {
            hidePb.value = true
            cancelSuccess.value = true
            true
        })
    }

    /**
     * Needs only netValid and no login token, and the body carries card data built from param.
     */
    fun requestCheckoutExchangeToken(param: CheckoutExchangeParam) {
        if (!param.netValid) {
            return
        }
        showPb.value = ""
        val headers = RequestHeaders.authorizationHeader(CheckoutConfig.bearerToken)
        val body = RequestBodyBuilder.buildCheckoutExCardBody(param)
        launchRequest({
            // The URL is read inside the launched block, and isRelease selects which token URL is
            // used.
            val baseUrl = CheckoutConfig.getTokenUrl(param.isRelease)
            with(ApiRepository.postUrl(baseUrl, headers, body)) {
                // handleResponseCommon hands over the raw Retrofit Response, so both branches
                // parse the body themselves instead of receiving typed data.
                handleResponseCommon(this, { response ->
                    hidePb.value = true
                    parseCheckoutTokenResponse(response)
                }, { response ->
                    hidePb.value = true
                    parseCheckoutErrorResponse(response)
                })
            }
        }, catchBlock = {
            hidePb.value = true
            false
        })
    }

    /**
     * Same flow as requestCheckoutExchangeToken, except the body comes from
     * buildCheckoutExGoogleBody.
     */
    fun exchangeCheckoutToken(param: CheckoutExchangeParam) {
        if (!param.netValid) {
            return
        }
        showPb.value = ""
        val headers = RequestHeaders.authorizationHeader(CheckoutConfig.bearerToken)
        val body = RequestBodyBuilder.buildCheckoutExGoogleBody(param)
        launchRequest({
            val baseUrl = CheckoutConfig.getTokenUrl(param.isRelease)
            with(ApiRepository.postUrl(baseUrl, headers, body)) {
                handleResponseCommon(this, { response ->
                    hidePb.value = true
                    parseCheckoutTokenResponse(response)
                }, { response ->
                    hidePb.value = true
                    parseCheckoutErrorResponse(response)
                })
            }
        }, catchBlock = {
            hidePb.value = true
            false
        })
    }

    /**
     * For deep links, payMethod and tempBankName from the request are copied onto the response
     * bean before publishing so the observer has them; normal results are published as received.
     */
    fun dispatchLinePayResult(bean: LinePayResp, param: LinePayParam) {
        if (param.deepLink) {
            bean.tempPayMethod = param.payMethod
            bean.tempBankName = param.tempBankName
            linePayDeepLinkResult.value = bean
        } else {
            linePayNormalResult.value = bean
        }
    }

    /**
     * The OkHttp body can be read only once, so string() is called a single time here. An empty
     * body, malformed JSON or a null parse result publishes nothing. A parsed object with an empty
     * token goes to checkoutErrorMessage rather than checkoutTokenInfo.
     */
    fun parseCheckoutTokenResponse(response: Response<ResponseBody>) {
        val json = response.body()?.string() ?: ""
        var tokenInfo: CheckoutExchangeTokenInfo? = null
        if (json.isNotEmpty()) {
            try {
                // The anonymous TypeToken subclass gives Gson the full target type for
                // deserialization.
                tokenInfo = Gson().fromJson<CheckoutExchangeTokenInfo>(json, object : TypeToken<CheckoutExchangeTokenInfo>() {}.type)
            } catch (e: Exception) {
                // Malformed JSON is treated as no result
            }
        }
        if (tokenInfo == null) {
            return
        }
        if (TextUtils.isEmpty(tokenInfo.token)) {
            checkoutErrorMessage.value = ""
        } else {
            checkoutTokenInfo.value = tokenInfo
        }
    }

    /**
     * Only HTTP 422 responses are parsed, and from errorBody() rather than body(). For example, a
     * 422 with null errorCodes publishes an empty list, while a 500 publishes "500" through
     * checkoutErrorMessage.
     */
    fun parseCheckoutErrorResponse(response: Response<ResponseBody>) {
        if (response.code() == 422) {
            val json = response.errorBody()?.string() ?: ""
            var errorInfo: CheckoutErrorResponse? = null
            if (json.isNotEmpty()) {
                try {
                    errorInfo = Gson().fromJson<CheckoutErrorResponse>(json, object : TypeToken<CheckoutErrorResponse>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON is treated as no result
                }
            }
            // An empty or malformed 422 body publishes no codes at all, so observers of
            // checkoutErrorCodes see nothing.
            if (errorInfo != null) {
                checkoutErrorCodes.value = errorInfo.errorCodes ?: emptyList()
            }
        } else {
            checkoutErrorMessage.value = response.code().toString()
        }
    }
}
