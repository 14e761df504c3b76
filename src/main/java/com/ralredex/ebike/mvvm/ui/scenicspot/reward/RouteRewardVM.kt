/*
 * Fetches the reward detail of one route and publishes it to observers through routeRewardResult.
 * loadRouteReward checks the route id and the base network and login conditions, shows the
 * progress indicator, then runs the call through the base class launcher.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.reward

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.RouteRewardBean
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

/**
 * 路线奖励相关 ViewModel
 */
class RouteRewardVM : BaseViewModel() {

    /**
     * 路线奖励信息结果
     */
    val routeRewardResult = MutableResult<RouteRewardBean>()
    
    /**
     * 购物车结算结果
     */
    val cartSubmitResult = MutableResult<CartSubmitInfo>()
    
    /**
     * 加载路线奖励信息
     */
    fun loadRouteReward(param: ScenicSpotParam) {
        val routeId = param.routeId
        // Route ids of zero or below return before the progress indicator is shown, so no spinner
        // is left on screen.
        if (routeId <= 0) return
        
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        
        showPb.value = ""
        
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val params = ParamBuilder.routeDetailParams(routeId)
        
        // The finallyBlock hides the progress indicator whether the request succeeds or fails.
        launchRequest(
            {
                val resultBeanBaseResult = ApiRepository.getExploreRewardDetail(header, params)
                handleResponseData(resultBeanBaseResult, {
                    // A response whose data is null leaves routeRewardResult unchanged, so
                    // observers receive nothing for it.
                    it.data?.let { rewardBean ->
                        routeRewardResult.value = rewardBean
                    }
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

}
