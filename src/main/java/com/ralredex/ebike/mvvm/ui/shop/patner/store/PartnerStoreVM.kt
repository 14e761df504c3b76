/*
 * ViewModel behind a partner store screen that loads store details, a paged coupon list, reward
 * points and the count of soon-to-expire coupons, and submits or redeems coupons. Each public
 * method checks meetBaseCondition, builds a token header from loginToken, and runs the call inside
 * launchRequest. The response goes through handleResponseData or handleResponsePageData with a
 * success lambda and a failure lambda, and results are pushed into the MutableResult fields for
 * the UI to observe. Most methods pair showPb with hidePb on every exit path. Two AtomicBooleans
 * stop overlapping calls to fetchChallengePoints and fetchRedeemList.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.store

import app.state2.StateHolder
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.bean.data.ExpCouponBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.parms.StoreParam
import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 商家扩展-商家详情-兑换券-VM
 */
class PartnerStoreVM : BaseViewModel() {
    val shopDetails: MutableResult<CoffeeShopDetailsBean> = MutableResult()
    /**
     * Only fetchRedeemList sets this: on a first-page precondition failure, on any error code
     * other than 3, or when the request throws.
     */
    val loadFailed: MutableResult<Boolean> = MutableResult()

    //兑换券分页相关信息
    val totalCount: MutableResult<Int> = MutableResult()
    /**
     * Set to true after any successful load with pageNum above 1, whatever the size of the
     * returned list.
     */
    val noMoreData: MutableResult<Boolean> = MutableResult()
    /**
     * Receives page 1 only; later pages go to moreRedeemList instead.
     */
    val redeemList: MutableResult<List<CoffeeShopRedeemBean>> = MutableResult()
    val moreRedeemList: MutableResult<List<CoffeeShopRedeemBean>> = MutableResult()

    //兑换券兑换结果
    val redeemResult: MutableResult<CouponRedeemResultBean> = MutableResult()
    /**
     * Only redeemCoupon fills this, for error code 5001, and a null msg becomes an empty string.
     */
    val errorMsg: MutableResult<String> = MutableResult()

    //提交信息的结果
    val submitInfo: MutableResult<StoreSubmitInfo> = MutableResult()

    val orderInfo: MutableResult<StoreOrderInfo> = MutableResult()

    //防止重复幂等处理
    val submitLoading = AtomicBoolean(false)

    //奖励积分
    val challengePoints: MutableResult<ChallengePoints> = MutableResult()

    //过期券
    val expCoupon: MutableResult<ExpCouponBean> = MutableResult()

    //防止列表重复加载
    val listLoading = AtomicBoolean(false)

    /**
     * 奖励积分
     */
    fun fetchChallengePoints(params: PointRewardParam){
        // Because of the && short-circuit, the flag is only claimed once the base condition
        // passes, so a failed check never leaves it stuck at true.
        if(meetBaseCondition(params.netValid, params.loginToken) && submitLoading.compareAndSet(false, true)){
            val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
            launchRequest({
                val response = ApiRepository.getChallengePoints(header)
                handleResponseData(response,{ vo->
                    submitLoading.set(false)
                    hidePb.value = true
                    vo.data?.let {
                        //这里获取完成后缓存一次
                        StateHolder.getInstance().firstCount = it.point
                        challengePoints.value = it
                    }
                },{ vo->
                    submitLoading.set(false)
                    hidePb.value = true
                    false
                })
            },{
                submitLoading.set(false)
                hidePb.value = true
                true
            })
        }
    }

    /**
     * 获取兑换券列表（分页）
     */
    fun fetchRedeemList(params: StoreParam){
        // The flag is claimed before the base condition is checked, so the early-return branch
        // below must release it itself.
        if(listLoading.compareAndSet(false, true)){
            if(!meetBaseCondition(params.netValid, params.loginToken)){
                listLoading.set(false)
                // Only the first page reports failure, so a failed page 2 leaves the existing list
                // on screen. For example, page 1 offline sets loadFailed, while page 3 offline
                // just returns.
                if(params.pageNum == 1){
                    loadFailed.value = true
                }
                return
            }
            showPb.value = ""
            val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
            val paramMap = ParamBuilder.storeParams(params)
            launchRequest({
                val response = ApiRepository.getStoreCouponPage(header, paramMap)
                handleResponsePageData(response,{ vo->
                    listLoading.set(false)
                    hidePb.value = true
                    totalCount.value = vo.total
                    // A null data field is treated as an empty page rather than an error.
                    val list:List<CoffeeShopRedeemBean> = vo.data ?: emptyList()
                    if(params.pageNum > 1){
                        noMoreData.value = true
                        moreRedeemList.value = list
                    }else{
                        redeemList.value = list
                    }
                },{ vo->
                    listLoading.set(false)
                    hidePb.value = true
                    var error = false
                    // Code 3 neither sets loadFailed nor returns true. Any other code, for example
                    // 500, sets loadFailed and returns true.
                    if(vo.code != 3){
                        loadFailed.value = true
                        error = true
                    }
                    return@handleResponsePageData error
                })
            },{
                listLoading.set(false)
                hidePb.value = true
                // Unlike the precondition branch, a thrown request marks loadFailed whatever the
                // page number.
                loadFailed.value = true
                true
            })
        }
    }

    /**
     * 获取商家信息
     */
    fun fetchShopDetails(params: StoreParam){
        // There is no re-entry guard here, so repeated calls each start their own request.
        if(!meetBaseCondition(params.netValid, params.loginToken)){
            return
        }
        val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
        val storeParams = ParamBuilder.storeIdParams(params.partnerStoreId)
        showPb.value = ""
        launchRequest({
            val response = ApiRepository.getStoreByUser(header, storeParams)
            handleResponseData(response,{ vo->
                hidePb.value = true
                vo.data?.let {
                    shopDetails.value = it
                }
            },{ vo->
                hidePb.value = true
                false
            })
        },{
            hidePb.value = true
            true
        })
    }

    /**
     * Posts the coupon id and store id as a body, with no duplicate-submit guard, and publishes
     * the returned StoreSubmitInfo to submitInfo.
     */
    fun submitStoreInfo(params: StoreParam){
        if(!meetBaseCondition(params.netValid, params.loginToken)){
            return
        }
        // The argument order is the same as in redeemCoupon, but a different body builder is used.
        val submitParams = RequestBodyBuilder.buildStoreCouponIdBody(params.couponId, params.partnerStoreId)
        val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val response = ApiRepository.submitStoreInfo(header, submitParams)
            handleResponseData(response,{ vo->
                hidePb.value = true
                vo.data?.let {
                    submitInfo.value = it
                }
            },{ vo->
                hidePb.value = true
                false
            })
        },{
            hidePb.value = true
            true
        })
    }

    /**
     * 获取快到期的券
     */
    fun fetchExpCoupon(params: BaseParam){
        // Runs without a progress indicator. The failure and exception lambdas return true and
        // change no state.
        if(!meetBaseCondition(params.netValid, params.loginToken)){
            return
        }
        val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
        launchRequest({
            val response = ApiRepository.getExpireSoonCouponCount(header)
            handleResponseData(response,{ vo->
                vo.data?.let {
                    expCoupon.value = it
                }
            },{ vo->
                true
            })
        },{
            true
        })
    }

    /**
     * 商家扩展-立即兑换
     */
    fun redeemCoupon(params: StoreParam){
        if(!meetBaseCondition(params.netValid, params.loginToken)){
            return
        }
        // The request body carries couponId and partnerStoreId, taken from the same StoreParam
        // that the header token comes from.
        val submitParams = RequestBodyBuilder.buildCouponStoreBody(params.couponId, params.partnerStoreId)
        val header = RequestHeaders.tokenHeader(params.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val response = ApiRepository.exchangeStoreCoupon(header, submitParams)
            handleResponseData(response,{ vo->
                hidePb.value = true
                vo.data?.let {
                    redeemResult.value = it
                }
            },{ vo->
                hidePb.value = true
                // Only code 5001 exposes the server message through errorMsg and returns true.
                // Every other failure code returns false.
                if(vo.code == 5001){
                    errorMsg.value = vo.msg ?: ""
                    true
                }else{
                    false
                }
            })
        },{
            hidePb.value = true
            true
        })
    }
}
