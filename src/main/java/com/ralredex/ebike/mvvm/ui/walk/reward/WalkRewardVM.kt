/*
 * Loads a paged walk reward history and a single reward's detail through ApiRepository, publishing
 * results into MutableResult fields that the UI observes. Each fetch first checks network and
 * token with meetBaseCondition, shows the progress indicator, builds a token header and
 * parameters, then runs the call in launchRequest. Page 1 replaces rewardHistory, while later
 * pages go to moreRewardHistory with loadMore set, so the caller must track pageNum. Only the
 * history fetch sets requestFailed, and nothing in this class writes submitInfo.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.WalkRewardParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class WalkRewardVM : BaseViewModel() {

    /**
     * Holds only the items of page 1.
     */
    val rewardHistory = MutableResult<List<WalkRewardHisBean>>()
    /**
     * Holds the total count reported by the latest successful page response.
     */
    val total = MutableResult<Int>()
    val loadMore = MutableResult<Boolean>()
    val rewardDetail = MutableResult<WalkRewardDetailBean>()
    val requestFailed = MutableResult<Boolean>()

    val moreRewardHistory = MutableResult<List<WalkRewardHisBean>>()

    val submitInfo = MutableResult<CartSubmitInfo>()


    /**
     * 获取奖励历史
     */
    fun fetchRewardHistory(param : WalkRewardParam) {
        if(!meetBaseCondition(
                param.netValid,
                token = param.loginToken)){
            // The failure flag is raised only for the first page, so a blocked load-more returns
            // without any signal.
            if(param.pageNum == 1) {
                requestFailed.value = true
            }
            return
        }

        showPb.value = param.loadingMsg

        // A null token is sent as an empty string.
        val head =
            RequestHeaders.tokenHeader(
                param.loginToken ?: ""
            )
        val params = ParamBuilder.pageNumParams(param.pageNum)
        launchRequest(
            tryBlock = {
                handleResponsePageData(
                    ApiRepository.getWalkEventRewardPage(head, params),
                    successBlock = { bean: ResultPageDataVo<WalkRewardHisBean> ->
                        hidePb.value = true
                        total.value = bean.total
                        val temp = bean.data ?: emptyList()
                        if (param.pageNum > 1) {
                            // For example, pageNum 3 sets loadMore and emits only that page's
                            // items, which the observer must append itself.
                            loadMore.setValue(true)
                            moreRewardHistory.value = temp
                        } else {
                            rewardHistory.value = temp
                        }
                    },
                    errorBlock = {
                        hidePb.value = true
                        // code 3: no more data, not treated as a failure
                        if(it.code != 3)
                            requestFailed.value = true
                        return@handleResponsePageData it.code != 3
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                requestFailed.setValue(true)
                return@launchRequest true
            }
        )
    }

    fun fetchRewardDetail(param: WalkRewardParam) {
        // A non-positive id returns before the condition check or the progress display, so nothing
        // is emitted.
        if(param.rewardId<=0) return
        if(!meetBaseCondition(
                param.netValid,
                token = param.loginToken)) {
            return
        }

        // Shows the indicator with an empty message, and finallyBlock hides it whether the request
        // succeeds or throws.
        showPb.value = ""

        val head =
            RequestHeaders.tokenHeader(param.loginToken ?:
                ""
            )
        val params = ParamBuilder.rewardParams(param.rewardId)
        launchRequest(
            tryBlock = {
                handleResponseData(ApiRepository.getWalkEventRewardDetail(head, params),
                    successBlock = { bean: ResultDataVo<WalkRewardDetailBean> ->
                        bean.data?.let {
                            // A success with null data leaves the previous detail unchanged.
                            rewardDetail.value = it
                        }
                    })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

}
