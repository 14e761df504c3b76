/*
 * Sends a request to redeem a store coupon and publishes the outcome through two observable
 * results. On success it publishes the decoded result bean. For error code 5001 it publishes the
 * server message instead. A progress indicator is shown before the request and hidden on success,
 * on failure and in the request's error handler.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.bean.data.parms.PartnerStoreCouponRedeemParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class UnRedeemVM : BaseViewModel() {

    val redeemResult = MutableResult<CouponRedeemResultBean>()
    val redeemMessage = MutableResult<String>()

    fun redeemCoupon(param: PartnerStoreCouponRedeemParam) {
        // Returns before the progress indicator is shown when the network flag or the login token
        // fails the base check.
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken,
            )
        ) return

        val body = RequestBodyBuilder.buildCouponStoreBody(
            param.couponId, param.storeId
        )
        // A null token is sent as an empty string.
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest({
                val response = ApiRepository.exchangeStoreCoupon(headers, body)
                handleResponseData(response, {
                    hidePb.value = true
                    // Null data leaves redeemResult unchanged.
                    redeemResult.value = it.data ?: return@handleResponseData
                }, {
                    hidePb.value = true
                    // 5001 carries a message for the user
                    if(it.code==5001){
                        redeemMessage.value = it.msg.orEmpty()
                        return@handleResponseData true
                    }
                    // Only code 5001 returns true to handleResponseData; every other code returns
                    // false.
                    return@handleResponseData false
                })
            },
            { _ ->
                hidePb.value = true
                return@launchRequest true
            })
        
    }
}
