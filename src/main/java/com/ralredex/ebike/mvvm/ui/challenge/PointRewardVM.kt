/*
 * Holds the state for a points-and-rewards screen. Each public load method first checks network
 * and login through meetBaseCondition, builds a token header, runs one ApiRepository call inside
 * launchRequest, and publishes the result into a MutableResult that the UI observes. showPb and
 * hidePb, inherited from BaseViewModel, bracket most requests; loadCoupon never touches them.
 * requestPoints and loadTodayChallenge block overlapping calls with an AtomicBoolean, and their
 * success, error and catch paths all clear it; the paged loaders have no such guard.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.ExpCouponBean
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders
import app.state2.StateHolder
import java.util.concurrent.atomic.AtomicBoolean

class PointRewardVM : BaseViewModel() {

    /**
     * True while a points request is in flight. A call made during that time fails compareAndSet
     * and is dropped silently, with no queueing.
     */
    private val pointsLoading = AtomicBoolean(false)
    val points: MutableResult<ChallengePoints> = MutableResult()

    /**
     * Used only by loadIceShopPage. It is set to true when page 1 fails the base check, when the
     * response has an error code other than 3, or when the request throws.
     */
    val pageEmpty: MutableResult<Boolean> = MutableResult()
    val total: MutableResult<Int> = MutableResult()
    val hasMoreFlag: MutableResult<Boolean> = MutableResult()
    val iceShops: MutableResult<List<IceShopBean>> = MutableResult()
    val moreIceShops: MutableResult<List<IceShopBean>> = MutableResult()

    val coupon: MutableResult<ExpCouponBean> = MutableResult()
    val todayChallenge: MutableResult<TodayChallengeBean> = MutableResult()

    private val challengeLoading = AtomicBoolean(false)
    val products: MutableResult<List<ShopProductInfo>> = MutableResult()

    val recommendedShops: MutableResult<List<IceShopBean>> = MutableResult()

    fun requestPoints(param: PointRewardParam) {
        if (meetBaseCondition(param.netValid, param.loginToken)) {
            if (pointsLoading.compareAndSet(false, true)) {
                // With needNotify set, no spinner is shown, but hidePb is still set when the
                // request completes.
                if (!param.needNotify) {
                    showPb.value = ""
                }
                // A null token is sent as an empty-string token header rather than skipping the
                // request.
                val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
                launchRequest(
                    tryBlock = {
                        val res = ApiRepository.getChallengePoints(header)
                        handleResponseData(res, 
                            successBlock = {
                                pointsLoading.set(false)
                                hidePb.value = true
                                val data = it.data
                                if (data != null) {
                                    // The needNotify flag travels with the data to whoever
                                    // observes points.
                                    data.tempNeedNotify = param.needNotify
                                    // The point count is also written to the shared StateHolder
                                    // singleton, but only when data is non-null. A null payload
                                    // clears the loading flag and posts nothing.
                                    StateHolder.getInstance().firstCount = data.point
                                    points.value = data
                                }
                            },
                            errorBlock = {
                                pointsLoading.set(false)
                                hidePb.value = true
                                false
                            }
                        )
                    },
                    catchBlock = {
                        pointsLoading.set(false)
                        hidePb.value = true
                        true
                    }
                )
            }
        }
    }

    /**
     * Every page replaces products wholesale, unlike loadIceShopPage, which separates page 1 from
     * later pages. Null data is posted as an empty list.
     */
    fun loadShopPage(param: PageListParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // Only pageNum goes into the request body; no page size is passed from here.
        val paramPost = ParamBuilder.pageParams(param.pageNum)
        launchRequest({
            val res = ApiRepository.getProductList(header, paramPost)
            handleResponsePageData(res, 
                successBlock = {
                    hidePb.value = true
                    products.value = it.data ?: emptyList()
                },
                errorBlock = {
                    hidePb.value = true
                    false
                }
            )
        }, catchBlock = {
            hidePb.value = true
            false
        })
    }

    fun loadIceShopPage(param: PageListParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // A later page that fails the check leaves pageEmpty untouched, so lists already shown
            // are not flagged empty.
            if (param.pageNum == 1) pageEmpty.value = true
            return
        }
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramPost = ParamBuilder.pageParams(param.pageNum)

        launchRequest({
            val res = ApiRepository.getStoreList(header, paramPost)
            // An error with code 3 neither sets pageEmpty nor returns true from errorBlock. Any
            // other code does both, so the flag and the return value always agree.
            handleResponsePageData(res, 
                successBlock = {
                    hidePb.value = true
                    total.value = it.total
                    val items = it.data ?: emptyList()
                    if (param.pageNum > 1) {
                        // This is set true for any successful page above 1, whatever the item
                        // count. For example, page 3 returning zero items still sets it.
                        hasMoreFlag.value = true
                        moreIceShops.value = items
                    } else {
                        // Page 1 goes to iceShops and later pages go to moreIceShops, so observers
                        // can tell a reset from an addition. total is updated for every page.
                        iceShops.value = items
                    }
                },
                errorBlock = {
                    hidePb.value = true
                    val shouldShowNoData = it.code != 3
                    if (shouldShowNoData) pageEmpty.value = true
                    shouldShowNoData
                }
            )
        }, catchBlock = {
            hidePb.value = true
            pageEmpty.value = true
            true
        })
    }

    /**
     * Hits the same getStoreList endpoint as loadIceShopPage, but posts only to recommendedShops.
     * It has no total, paging split or empty handling.
     */
    fun loadRecommendedShops(param: PageListParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramPost = ParamBuilder.pageParams(param.pageNum)
        launchRequest({
            val res = ApiRepository.getStoreList(header, paramPost)
            handleResponsePageData(res, 
                successBlock = {
                    hidePb.value = true
                    recommendedShops.value = it.data ?: emptyList()
                },
                errorBlock = {
                    hidePb.value = true
                    false
                }
            )
        }, catchBlock = {
            hidePb.value = true
            true
        })
    }

    fun loadTodayChallenge(param: BaseParam) {
        if (challengeLoading.compareAndSet(false, true)) {
            // The flag is taken before the base check. This early exit must release it, or every
            // later call would fail compareAndSet.
            if (!meetBaseCondition(param.netValid, param.loginToken)) {
                challengeLoading.set(false)
                return
            }
            val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
            showPb.value = ""
            launchRequest({
                val res = ApiRepository.getTodayChallenge(header)
                handleResponseData(res, 
                    successBlock = {
                        challengeLoading.set(false)
                        hidePb.value = true
                        val data = it.data
                        if (data != null) {
                            // A null payload leaves todayChallenge unchanged and only clears the
                            // loading flag.
                            todayChallenge.value = data
                        }
                    },
                    errorBlock = {
                        challengeLoading.set(false)
                        hidePb.value = true
                        false
                    }
                )
            }, catchBlock = {
                challengeLoading.set(false)
                hidePb.value = true
                true
            })
        }
    }

    /**
     * Runs quietly, with no progress indicator and no loading guard, so repeated calls can
     * overlap. Only non-null data reaches coupon.
     */
    fun loadCoupon(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            val res = ApiRepository.getExpireSoonCouponCount(header)
            handleResponseData(res, 
                successBlock = {
                    val data = it.data
                    if (data != null) coupon.value = data
                },
                errorBlock = { true }
            )
        }, catchBlock = { true })
    }
}
