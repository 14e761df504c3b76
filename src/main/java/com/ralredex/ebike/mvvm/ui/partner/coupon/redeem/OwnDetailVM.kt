/*
 * Drives a screen for a partner's own coupon: loading its detail, redeeming it and writing off
 * with a `WriteOffParam`. Each action builds a token header and request body, then runs the call
 * through `launchRequest`. Responses go through `handleResponseData` or `handleResponse`, which
 * publish outcomes to the `MutableResult` fields the UI observes. Detail and write-off bracket the
 * call with `showPb`/`hidePb`; redeem does not. The `redeeming` flag lets only one redeem run at a
 * time, and every response branch and the failure callback clear it.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.redeem

import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.bean.data.parms.PartnerOwnCouponParam
import com.ralredex.ebike.bean.data.shop.WriteOffParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

class OwnDetailVM : BaseViewModel() {
    val writeOffSuccess = MutableResult<Boolean>()
    val writeOffError = MutableResult<Boolean>()
    val writeOffErrorMsg = MutableResult<String>()

    val couponDetail = MutableResult<CoffeeCouponDetailBean>()

    // Keeps a second redeem request from starting while one is still running
    private val redeeming = AtomicBoolean(false)
    val redeemFailed = MutableResult<Boolean>()
    val redeemStatus = MutableResult<CoffeeCouponRedeemStatusBean>()
    val redeemAlreadyDone = MutableResult<Boolean>()

    fun fetchCouponDetail(param: PartnerOwnCouponParam) {
        // When `meetBaseCondition` fails, this returns before `showPb` is set, so no loading
        // indicator is left showing.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val body = RequestBodyBuilder.buildOwnCouponBody(param)
        showPb.value = ""
        launchRequest(
            {
                val resultDataVo = ApiRepository.getOwnCouponDetail(headers, body)
                handleResponseData(
                    resultDataVo,
                    { vo ->
                        hidePb.value = true
                        // A successful response with null data only hides the loading indicator
                        // and publishes no detail.
                        vo.data?.let { couponDetail.value = it }
                    },
                    {
                        hidePb.value = true
                        false
                    }
                )
            },
            {
                hidePb.value = true
                true
            }
        )
    }

    fun redeemCoupon(param: PartnerOwnCouponParam) {
        // The coupon id and token are checked before `compareAndSet`, so invalid input never takes
        // the flag. `compareAndSet` sets the flag only when it is false, so a call made while a
        // redeem is running returns silently.
        if (param.couponId <= 0 ||
            TextUtils.isEmpty(param.loginToken) ||
            !redeeming.compareAndSet(false, true)
        ) {
            return
        }
        // The flag is already taken by this point, so it must be released here. Otherwise every
        // later redeem would be refused.
        if (!param.netValid) {
            redeeming.set(false)
            redeemFailed.value = true
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val body = RequestBodyBuilder.buildCouponIdBody(param.couponId)
        launchRequest(
            {
                val resultDataVo = ApiRepository.redeemOwnCoupon(headers, body)
                handleResponseData(
                    resultDataVo,
                    { vo ->
                        redeeming.set(false)
                        // A successful response with null data is reported as a failure rather
                        // than a status.
                        vo.data?.let {
                            redeemStatus.value = it
                        } ?: run { redeemFailed.value = true }
                    },
                    { vo ->
                        redeeming.set(false)
                        // Code 5010 reports the coupon as already redeemed. Code 3 publishes
                        // nothing and returns false. Any other code, for example 7, sets
                        // `redeemFailed`.
                        when (vo.code) {
                            5010 -> {
                                redeemAlreadyDone.value = true
                                true
                            }
                            3 -> false
                            else -> {
                                redeemFailed.value = true
                                true
                            }
                        }
                    }
                )
            },
            {
                // The `launchRequest` failure callback also releases the flag, so a failed call
                // does not block later redeems.
                redeeming.set(false)
                redeemFailed.value = true
                true
            }
        )
    }

    fun writeOff(param: WriteOffParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // A null loading message becomes an empty string.
        showPb.value = param.loadingMsg.orEmpty()
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val body = RequestBodyBuilder.buildWriteOffBody(param)
        launchRequest(
            {
                val resultVo = ApiRepository.writeOff(headers, body)
                handleResponse(
                    resultVo,
                    {
                        hidePb.value = true
                        writeOffSuccess.value = true
                    },
                    {
                        hidePb.value = true
                        // As in `redeemCoupon`, code 3 publishes no error and returns false. Every
                        // other code sets the error flag and passes on the server's message.
                        when (it.code) {
                            3 -> false
                            else -> {
                                writeOffError.value = true
                                writeOffErrorMsg.value = it.msg
                                true
                            }
                        }
                    }
                )
            },
            {
                hidePb.value = true
                writeOffError.value = true
                // The message shown here is the failure value's `toString()`, not a server
                // message.
                writeOffErrorMsg.value = it.toString()
                true
            }
        )
    }
}
