/*
 * Sends redeem-code and coupon-list requests for the user and publishes each outcome through
 * MutableResult fields that the view observes. Each request first checks meetBaseCondition with
 * the network flag and token, then shows progress through showPb and runs through launchRequest.
 * Every success, server-error and exception path sets hidePb before it sets any other result.
 * Redeem replies go through handleRedeemInfo, which emits either a page object or a text message.
 * Coupon replies are split by page number into a replacing first-page list or an appended list.
 */
package com.ralredex.ebike.mvvm.ui.invite

import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.RedeemUsualBean
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.bean.data.parms.RedeemCodeParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo

class RedeemCodeVM:BaseViewModel() {
    // false while a redeem request runs, true once it has failed
    val redeemFailed = MutableResult<Boolean>()
    val redeemMessage = MutableResult<String>()
    val infoMessage = MutableResult<String>()
    val redeemUsualData = MutableResult<RedeemUsualBean>()
    val couponListEmpty = MutableResult<Boolean>()
    val couponTotal = MutableResult<Int>()
    val loadMoreFinished = MutableResult<Boolean>()
    /**
     * Holds the list for pageNum 1 or lower, which replaces what the view shows.
     */
    val couponList = MutableResult<List<UserCouponBean>>()
    /**
     * Holds the items of later pages only, which are added to couponList's items.
     */
    val moreCouponList = MutableResult<List<UserCouponBean>>()

    fun redeemCode(param: RedeemCodeParam) {
        param.apply {
            if (!meetBaseCondition(param.netValid,param.loginToken)) return

            val header = RequestHeaders.tokenHeader(token = param.loginToken ?: "")
            val requestBody = RequestBodyBuilder.buildCodeBody(code = param.redeemCode ?: "")
            this@RedeemCodeVM.showPb.value = ""
            redeemFailed.value = false
            launchRequest({
                ApiRepository.redeemUsualCode(header, requestBody).apply {
                    handleResponseData(this, {
                        hidePb.value = true
                        handleRedeemInfo(it)
                    }, {
                        hidePb.value = true
                        redeemFailed.value = true
                        false
                    })
                }

            }, { _ ->
                hidePb.value = true
                redeemFailed.value = true
                true
            })

        }
    }

    private fun handleRedeemInfo(bean: ResultDataVo<RedeemUsualBean>){
        bean.data?.apply {
            // An empty viewPage means only text is shown: redeemInfo if it is non-empty, otherwise
            // the server msg. For example, an empty redeemInfo with msg "ok" sets infoMessage to
            // "ok".
            if (TextUtils.isEmpty(viewPage)){
                val info = redeemInfo?:""
                if (TextUtils.isEmpty(info)){
                    infoMessage.value = bean.msg?:""
                }else{
                    infoMessage.value = info
                }
            }else{
                redeemUsualData.value = this
            }
        }?:run {
            // A reply with null data still shows the server msg, or an empty string.
            infoMessage.value = bean.msg?:""
        }
    }

    fun requestCouponList(param: CouponParam) {
        param.apply {
            if (!meetBaseCondition(param.netValid,param.loginToken)){
                // The empty state is emitted only for the first page, so items already loaded stay
                // visible when a later page cannot be requested.
                if (param.pageNum == 1) {
                    couponListEmpty.value = true
                }
                return
            }
            this@RedeemCodeVM.showPb.value = ""
            val header = RequestHeaders.tokenHeader(token = param.loginToken ?: "")
            val requestBody =
                RequestBodyBuilder.buildCouponListBody(param)
            launchRequest({
                ApiRepository.mergeUserCoupons(header, requestBody).apply {
                    handleResponsePageData(this, {
                        hidePb.value = true
                        couponTotal.value = it.total
                        // Null page data becomes an empty list, so observers never receive null.
                        val list = it.data as List<UserCouponBean>?:emptyList()
                        // For pageNum 2 or more, loadMoreFinished is set before the new items are
                        // published.
                        if (param.pageNum > 1){
                            loadMoreFinished.value = true
                            moreCouponList.value = list
                        }else{
                            couponList.value = list
                        }
                    }, {
                        hidePb.value = true
                        // Any error code except 3 shows the empty state and returns true, while
                        // code 3 leaves the list unchanged and returns false.
                        val res = it.code != 3
                        if (res) couponListEmpty.value = true
                        res
                    })
                }
            }, { _ ->
                hidePb.value = true
                // An exception shows the empty state whatever the page number.
                couponListEmpty.value = true
                true
            })
        }

    }
}
