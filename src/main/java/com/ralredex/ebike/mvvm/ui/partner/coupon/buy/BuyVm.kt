/*
 * View model that places a partner-store coupon order and then refreshes the cached status,
 * reporting results to observers through its MutableResult fields. Each request first passes
 * meetBaseCondition, shows the progress indicator, runs through launchRequest and hides the
 * indicator again.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.buy

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PartnerStoreCouponOrderParam
import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import config2.UserInfoCache

class BuyVm: BaseViewModel() {
    val submitInfo = MutableResult<StoreSubmitInfo>()
    val orderResult = MutableResult<StoreOrderInfo>()
    val paySuccess = MutableResult<Boolean>()


    fun buyCoupon(param: PartnerStoreCouponOrderParam){
        // Returns before showing progress when meetBaseCondition rejects the network flag or
        // token; the !! below throws if loginToken is still null here.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }

        val body = RequestBodyBuilder.buildStoreCouponOrderBody(param)
        val header = RequestHeaders.tokenHeader(param.loginToken!!)

        showPb.value = ""
        launchRequest(
            {
                val shopResult = ApiRepository.submitStoreOrder(header, body)
                // Only a non-null data payload is posted, so a successful response without data
                // leaves orderResult unchanged.
                handleResponseData(shopResult, {
                    it.data?.let {
                        orderResult.value = it
                    }
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    fun queryYuuStatus(baseParam: BaseParam){
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken)) {
            return
        }

        // Unlike buyCoupon, a null token becomes an empty string instead of throwing.
        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")

        showPb.value = ""
        launchRequest(
            {
                val shopResult = ApiRepository.getYuuInfo(header)
                handleResponseData(shopResult, {
                    hidePb.value = true
                    UserInfoCache.getInstance().setYuuStatusInfo(it.data)
                    paySuccess.value = true
                },{
                    hidePb.value = true
                    UserInfoCache.getInstance().setYuuStatusInfo(null)
                    paySuccess.value = true
                    true
                })
            },
            {
                hidePb.value = true
                UserInfoCache.getInstance().setYuuStatusInfo(null)
                paySuccess.value = true
                true
            }
        )
    }
}
