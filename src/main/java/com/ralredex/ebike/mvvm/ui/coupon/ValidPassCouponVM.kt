/*
 * Checks a pass card against the unused pass coupons returned by ApiRepository. On success it
 * posts them to couponApplyInfos. When the request is skipped, errors with a code other than 3, or
 * throws, it posts true to validResult instead. showPb and hidePb bracket the request, and every
 * path that starts the request ends by hiding the progress.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CouponApplyInfo
import com.ralredex.ebike.bean.data.parms.PassCouponParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class ValidPassCouponVM : BaseViewModel() {
    val couponApplyInfos: MutableResult<List<CouponApplyInfo>?> = MutableResult()
    val validResult: MutableResult<Boolean> = MutableResult()

    fun validatePassCoupon(param: PassCouponParam) {
        // When meetBaseCondition rejects the network flag or token, no request is made and
        // validResult is set to true at once.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            validResult.value = true
            return
        }

        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val requestParam =
            ParamBuilder.cardParams(param.cardId)

        showPb.value = ""
        launchRequest({
            val resultBean = ApiRepository.getUnusedPassCoupons(header, requestParam)
            handleResponsePageData(
                resultBean, {
                    hidePb.value = true
                    // Null data becomes an empty list, so observers receive a non-null list on
                    // success.
                    couponApplyInfos.value = it.data ?: listOf()
                }, {
                    hidePb.value = true
                    // Error code 3 returns false and leaves validResult unset. Any other code sets
                    // validResult to true and returns true.
                    val superHandle = when (it.code) {
                        3 -> false
                        else -> {
                            validResult.value = true
                            true
                        }
                    }
                    superHandle
                })
        }, {
            // On an exception the progress is hidden, validResult is set to true, and true is
            // returned.
            hidePb.value = true
            validResult.value = true
            true
        })
    }
}
