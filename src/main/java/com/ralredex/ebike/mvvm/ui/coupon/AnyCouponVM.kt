/*
 * Fetches one page of the user's coupons and publishes the outcome through observable results.
 * loadCoupons checks base conditions, shows progress, and requests the page with a token header
 * and page parameters. Page 1 goes into couponList. Later pages go into moreCouponList, with
 * loadMore set to true. total carries the server count, and failures hide progress and raise
 * loadFailed.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class AnyCouponVM:BaseViewModel(){
    val couponList = MutableResult<List<CouponInfo>>()
    val moreCouponList = MutableResult<List<CouponInfo>>()
    val loadMore = MutableResult<Boolean>()
    val loadFailed = MutableResult<Boolean>()
    val total = MutableResult<Int>()

    fun loadCoupons(couponParam: CouponParam){
        // When the precondition check fails, nothing is requested. Only a first-page attempt
        // raises loadFailed, so a failed later page leaves the list already shown untouched.
        if(!meetBaseCondition(couponParam.netValid,couponParam.loginToken)){
            if(couponParam.pageNum==1){
                loadFailed.value = true
            }
            return
        }

        showPb.value = ""

        val head = RequestHeaders.tokenHeader(couponParam.loginToken.orEmpty())
        val param = ParamBuilder.historyParams(couponParam.pageNum,couponParam.isHistory)
        launchRequest(
                {
                    val respone = ApiRepository.getUserCouponsPage(head,param)
                    handleResponsePageData(respone,{
                                hidePb.value =  true
                                total.value  = it.total
                                val list = it.data ?: emptyList()
                                // Example: pageNum 2 returning 10 items sets loadMore to true and
                                // emits those 10 in moreCouponList, leaving couponList unchanged.
                                if(couponParam.pageNum>1){
                                    loadMore.value = true
                                    moreCouponList.value = list
                                } else{
                                    couponList.value = list
                                }
                            },
                            {
                                hidePb.value = true
                                if(it.code!=3){
                                    loadFailed.value = true
                                }
                                // code 3 is not reported as a failure
                                it.code!=3
                            })
                },
                {
                    // This second block hides progress and flags a failure each time it runs,
                    // whatever the page number.
                    hidePb.value = true
                    loadFailed.value = true
                    true
                }
        )

    }
}
