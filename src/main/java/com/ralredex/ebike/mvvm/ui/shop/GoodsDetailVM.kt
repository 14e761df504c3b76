/*
 * Runs the goods-detail screen's network calls (adding to the cart, loading a product, counting
 * the cart and loading the challenge points) and publishes their results through observable
 * results. Each public method first checks the base condition, then builds a token header and
 * starts a request through launchRequest. Each outcome is written to a MutableResult or to
 * showPb/hidePb. The cart-count and challenge-points calls each guard against overlap with an
 * AtomicBoolean: cart-count calls that arrive while one is running are queued, and
 * challenge-points calls are dropped.
 */
package com.ralredex.ebike.mvvm.ui.shop

import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import app.state2.StateHolder
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.GoodsParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

class GoodsDetailVM : BaseViewModel() {

    /**
     * Set only when the count request succeeds and returns non-null data.
     */
    val cartCount = MutableResult<Int>()

    // 购物车数量加载锁
    val addingToCart = AtomicBoolean(false)
    // A count asked for while one was in flight, fetched when that one ends.
    private var countAgain: BaseParam? = null

    val submitInfo = MutableResult<CartSubmitInfo>()

    val productDetail = MutableResult<ProductDetailBean>()
    val message = MutableResult<String>()

    /**
     * Adds the selected goods to the cart and publishes the server's msg, or an empty string when
     * msg is null. hidePb is set on success, on error and on exception, so the progress indicator
     * shown here is always closed.
     */
    fun submitGoods(param: GoodsParam){
        if (meetBaseCondition(param.netValid, param.loginToken).not()){
            return
        }

        val header = RequestHeaders.tokenHeader(param.loginToken?:"")
        val body = RequestBodyBuilder.buildGoodsSelectBody(param)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.addCartProduct(header, body)
                handleResponse(
                    response = response,
                    successBlock = {
                        hidePb.value = true
                        message.value = it.msg?:""
                    },
                    errorBlock = {
                        hidePb.value = true
                        return@handleResponse false
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                return@launchRequest true
            }
        )
    }

    /**
     * Loads one product by goodsId and shows a progress indicator while the request runs.
     */
    fun fetchProductDetail(param: GoodsParam) {
        if (meetBaseCondition(param.netValid, param.loginToken).not()){
            return
        }

        val header = RequestHeaders.tokenHeader(param.loginToken?:"")
        val body = ParamBuilder.goodsParams(param.goodsId)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getProductById(header, body)
                handleResponseData(
                    response = response,
                    successBlock = {
                        hidePb.value = true
                        it.data?.let {
                            // Null data leaves the earlier productDetail in place instead of
                            // clearing it.
                            productDetail.value = it
                        }
                    },
                    errorBlock = {
                        hidePb.value = true
                        return@handleResponseData false
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                return@launchRequest true
            }
        )
    }

    fun fetchCartCount(param: BaseParam){
        // Only one cart-count request runs at a time. A call made while one is in flight runs
        // once that one ends, as its answer may be older than an add to the cart.
        if (addingToCart.compareAndSet(false, true)) {
            // The lock is already taken here, so this failed-check path must release it. Otherwise
            // every later call would only be stored in countAgain and would never run.
            if (meetBaseCondition(param.netValid, param.loginToken).not()){
                addingToCart.set(false)
                return
            }

            val header = RequestHeaders.tokenHeader(param.loginToken?:"")
            launchRequest(
                tryBlock = {
                    val response = ApiRepository.getCartCount(header)
                    handleResponseData(
                        response = response,
                        successBlock = {
                            it.data?.let {
                                // No progress indicator is shown or hidden for this request, so a
                                // count refresh runs silently.
                                cartCount.value = it.cartCount
                            }
                        }
                    )
                },
                finallyBlock = {
                    addingToCart.set(false)
                    countAgain?.let {
                        // Cleared before the recursive call so that the rerun does not pick up the
                        // same param and loop. Only one rerun happens per finished request.
                        countAgain = null
                        fetchCartCount(it)
                    }
                }

            )
        } else {
            // Overwrites any param already waiting. For example, three calls made during one
            // request lead to a single rerun using the third param.
            countAgain = param
        }
    }

    /** 用户积分挑战点 **/
    private val pointsLoading = AtomicBoolean(false)
    val challengePoints = MutableResult<ChallengePoints>()
    /**
     * Unlike fetchCartCount, a call made while a load is running is simply ignored, not queued.
     * The base condition is checked before the lock is taken, so an early return never leaves the
     * lock set. The lock is released in the success, error and catch paths.
     */
    fun fetchChallengePoints(param: PointRewardParam) {
        if (meetBaseCondition(param.netValid, param.loginToken).not()){
            return
        }
        if (pointsLoading.compareAndSet(false, true)) {

            val header = RequestHeaders.tokenHeader(param.loginToken?:"")

            launchRequest(
                tryBlock = {
                    val response = ApiRepository.getChallengePoints(header)
                    handleResponseData(
                        response = response,
                        successBlock = {
                            pointsLoading.set(false)
                            hidePb.value = true
                            it.data?.let {
                                // 同步StateHolder中的积分挑战点
                                StateHolder.getInstance().firstCount = it.point
                                // StateHolder is written first, so it already holds the new point
                                // by the time challengePoints is set.
                                challengePoints.value = it
                            }
                        },
                        errorBlock = {
                            pointsLoading.set(false)
                            hidePb.value = true
                            return@handleResponseData false
                        }
                    )
                },
                catchBlock = {
                    pointsLoading.set(false)
                    hidePb.value = true
                    return@launchRequest true
                }
            )
        }
    }
}
