/*
 * Fetches a user's store coupons page by page and publishes the results as observable values. Page
 * one goes to couponList and later pages go to moreCouponList, while total, noMoreData and
 * finishRefresh tell the screen how to end its refresh or load-more state. loadCoupons first
 * checks the network and login, then shows progress, builds the token header and page params, and
 * starts the request. Both success and failure callbacks hide the progress again.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class PartnerCouponVM : BaseViewModel() {

    @JvmField
    val finishRefresh = MutableResult<Boolean>()
    fun getCouponList(): MutableResult<List<UserCouponBean>> {
        return couponList
    }

    fun getFinishRefresh(): MutableResult<Boolean> {
        return finishRefresh
    }

    fun getNoMoreData(): MutableResult<Boolean> {
        return noMoreData
    }

    fun getMoreCouponList(): MutableResult<List<UserCouponBean>> {
        return moreCouponList
    }

    @JvmField
    val total = MutableResult<Int>()

    @JvmField
    val noMoreData = MutableResult<Boolean>()

    @JvmField
    val couponList = MutableResult<List<UserCouponBean>>()

    @JvmField
    val moreCouponList = MutableResult<List<UserCouponBean>>()

    fun loadCoupons(param: CouponParam) {
        param.apply {
            if (!meetBaseCondition(
                    netValid,
                    loginToken
                )
            ) {
                // When the checks fail, only a first-page call marks the refresh finished; a later
                // page returns without signalling anything.
                if (pageNum == 1) {
                    finishRefresh.value = true
                }
                return
            }
            this@PartnerCouponVM.showPb.value = ""
            // A null token is sent as an empty header value.
            val head = RequestHeaders.tokenHeader(loginToken ?: "")
            val paramsMap = ParamBuilder.couponParams(pageNum, couponType)
            launchRequest({
                val response = ApiRepository.getUserStoreCouponPage(
                    head,
                    paramsMap
                )
                response.apply {
                    handleResponsePageData(this, {
                        hidePb.value = true
                        this@PartnerCouponVM.total.value = it.total
                        val list = it.data ?: emptyList()
                        // Any page after the first sets noMoreData to true whatever its size, so
                        // pageNum 2 with ten items still sets it.
                        if (pageNum > 1) {
                            noMoreData.value = true
                            moreCouponList.value = list
                        } else {
                            couponList.value = list
                        }
                    }, {
                        hidePb.value = true
                        // Error codes other than 3 end the refresh and return true; code 3 returns
                        // false and leaves finishRefresh untouched.
                        if (it.code != 3) {
                            finishRefresh.value = true
                            return@handleResponsePageData true
                        }
                        return@handleResponsePageData false
                    }
                    )
                }
            }, {
                // A request failure ends the refresh for any page number.
                hidePb.value = true
                finishRefresh.value = true
                true
            }
            )
        }
    }

    fun getTotal(): MutableResult<Int> {
        return total
    }
}
