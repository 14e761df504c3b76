/*
 * Fetches a cart count and challenge points for the logged-in user through ApiRepository and
 * publishes each result to a MutableResult for observers. Each load first checks the network and
 * login condition, then uses its own AtomicBoolean flag so only one request of that kind runs at a
 * time. The challenge load also sets hidePb and copies the points into the shared StateHolder.
 */
package com.ralredex.ebike.mvvm.ui.ptsrewards

import api.params.RequestHeaders
import app.state2.StateHolder
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

class PtsRewardsVM : BaseViewModel() {

    val cartCount = MutableResult<Int>()
    val cartCountLoading = AtomicBoolean(false)

    fun loadCartCount(baseParam: BaseParam) {
        // compareAndSet claims the flag atomically, so a call made while a request is still
        // pending returns at once.
        if (cartCountLoading.compareAndSet(false, true)) {
            if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken))
            {
                // The flag was already claimed, so it is cleared here; otherwise no request would
                // run to reset it and every later call would be ignored.
                cartCountLoading.set(false)
                return
            }
            // A null token is sent as an empty header value.
            val map = RequestHeaders.tokenHeader(baseParam.loginToken?:"")
            launchRequest(
                {
                    val response = ApiRepository.getCartCount(map)
                    handleResponseData(
                        response,
                        { vo ->
                            vo.data?.let {
                                cartCount.value = it.cartCount
                            }
                        }
                    )
                }, { false },
                {
                    cartCountLoading.set(false)
                }
            )
        }
    }

    private val challengeLoading = AtomicBoolean(false)
    val challengePoints = MutableResult<ChallengePoints>()
    fun loadChallengePoints(baseParam: PointRewardParam) {
        // The condition is checked before the flag is claimed, so this early return needs no
        // reset.
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken))
            return
        if(challengeLoading.compareAndSet(false, true)) {
            val map = RequestHeaders.tokenHeader(baseParam.loginToken?:"")
            launchRequest(
                {
                    val response = ApiRepository.getChallengePoints(map)
                    handleResponseData(response, { vo ->
                        challengeLoading.set(false)
                        hidePb.value = true
                        vo.data?.let {
                            // Stores the points on the shared StateHolder instance, where code
                            // outside this view model can read them.
                            StateHolder.getInstance().firstCount = it.point
                            challengePoints.value = it
                        }
                    }, { err ->
                        challengeLoading.set(false)
                        hidePb.value = true
                        false
                    })
                }, { err ->
                    challengeLoading.set(false)
                    hidePb.value = true
                    true
                }
            )
        }
    }
}
