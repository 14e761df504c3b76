/*
 * Loads the reward product for the points-redeem screen and submits a challenge-points redemption,
 * passing the results to observers through MutableResult fields. Each request first checks
 * meetBaseCondition, then posts showPb and runs inside launchRequest. Every completion path sets
 * hidePb, so the progress indicator is cleared on success, on a server-reported failure, or when
 * the request throws.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class PointsRedeemVM : BaseViewModel() {

    private val productInfoResult = MutableResult<ProductInfoBean>()
    fun getProductInfo() = productInfoResult
    private val cartSubmitResult = MutableResult<CartSubmitInfo>()

    fun fetchProductInfo(netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) return
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(token!!)
        launchRequest({
            val result = ApiRepository.getProductReward(
                headers
            )
            handleResponseData(result, {
                hidePb.value = true
                // When the response has no data, productInfoResult is left unchanged, so observers
                // keep whatever value they last saw.
                it.data?.let {
                    productInfoResult.value = it
                }
            }) {
                hidePb.value = true
                false
            }
        }, {
            hidePb.value = true
            true
        })
    }

    /**
     * challenge points redeem
     */
    private val redeemSuccess = MutableResult<Boolean>()
    fun getRedeemSuccess() = redeemSuccess
    private val redeemFailure = MutableResult<Boolean>()
    fun getRedeemFailure() = redeemFailure
    /**
     * A failed precondition check, a failure response and a thrown request all set redeemFailure
     * to true, so observing that one field covers every failure path.
     */
    fun redeemPoints(param: PointRewardParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            redeemFailure.value = true
            return
        }
        val body = RequestBodyBuilder.buildRedeemBody(param.redeemType)
        // A null loginToken becomes an empty string here, whereas fetchProductInfo uses a non-null
        // assertion.
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val result = ApiRepository.redeemChallengePoints(headers, body)
            handleResponse(result, {
                hidePb.value = true
                redeemSuccess.value = true
            }, {
                hidePb.value = true
                redeemFailure.value = true
                false
            })
        }, {
            hidePb.value = true
            redeemFailure.value = true
            true
        })

    }
}
