/*
 * Loads data for a goods screen (cart count, challenge points and paged products) and publishes
 * each result through observable MutableResult fields. Each loader first passes network state and
 * login token through meetBaseCondition, then builds a token header. It runs the repository call
 * inside launchRequest and unpacks the reply with handleResponseData or handleResponsePageData.
 * Atomic flags stop cart and challenge requests from overlapping, while product loads have no such
 * guard.
 */
package com.ralredex.ebike.mvvm.ui.shop.goods

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean
import api.params.ParamBuilder
import api.params.RequestHeaders
import app.state2.StateHolder

class GoodsVM : BaseViewModel() {
    val loadError = MutableResult<Boolean>()
    val total = MutableResult<Int>()
    val hasMore = MutableResult<Boolean>()
    val products = MutableResult<List<ShopProductInfo>>()
    /**
     * Receives pages after the first, while products receives only page 1, so observers can tell a
     * fresh list from an appended page.
     */
    val moreProducts = MutableResult<List<ShopProductInfo>>()

    var cartCount = MutableResult<Int>()
    val cartRequesting = AtomicBoolean(false)
    private val challengeRequesting = AtomicBoolean(false)

    val challengePoints = MutableResult<ChallengePoints>()

    fun loadCartCount(param: BaseParam) {
        // The flag is claimed before the condition check, so the failed-check path below must
        // clear it, or every later call would return here.
        if (!cartRequesting.compareAndSet(false, true)) {
            return
        }
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            cartRequesting.set(false)
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        // The finally block clears the flag whether the request succeeds, fails or throws.
        launchRequest({
            val vo = ApiRepository.getCartCount(headers)
            handleResponseData(vo, {
                it.data?.let { data ->
                    cartCount.value = data.cartCount
                }
            })
        }, finallyBlock = {
            cartRequesting.set(false)
        })
    }

    fun loadChallengePoints(param: PointRewardParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        // Unlike the cart loader, the condition is checked before claiming the flag, so only the
        // result handlers need to clear it.
        if (!challengeRequesting.compareAndSet(false, true)) {
            return
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        launchRequest({
            val vo = ApiRepository.getChallengePoints(headers)
            handleResponseData(vo, {
                challengeRequesting.set(false)
                hidePb.value = true
                it.data?.let { data ->
                    StateHolder.getInstance().firstCount = data.point
                    challengePoints.value = data
                }
            }, {
                challengeRequesting.set(false)
                hidePb.value = true
                false
            })
        }, {
            challengeRequesting.set(false)
            hidePb.value = true
            true
        })
    }

    fun loadProducts(param: PageListParam) {
        val pageNum = param.pageNum
        // A failed base check reports loadError only for page 1: with pageNum 3 and no network,
        // nothing is published.
        val retry = param.pageNum == 1
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            if (retry) {
                loadError.value = true
            }
            return
        }
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val params = ParamBuilder.pageParams(pageNum)
        launchRequest({
            val vo = ApiRepository.getProductList(headers, params)
            handleResponsePageData(vo, {
                hidePb.value = true
                total.value = it.total
                val data = it.data.orEmpty()
                if (pageNum > 1) {
                    // hasMore is only ever set true here, never false.
                    hasMore.value = true
                    moreProducts.value = data
                } else {
                    products.value = data
                }
            }, {
                hidePb.value = true
                // Error code 3 leaves loadError untouched, while every other error code sets it.
                if (it.code != 3) {
                    loadError.value = true
                    true
                } else {
                    false
                }
            })
        }, {
            hidePb.value = true
            loadError.value = true
            true
        })
    }

}
