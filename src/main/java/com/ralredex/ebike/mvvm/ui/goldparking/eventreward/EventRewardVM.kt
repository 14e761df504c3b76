/*
 * Loads one event's reward details and its list of rewarded users, publishing each into its own
 * MutableResult. Each public load method runs the same steps: check meetBaseCondition, show
 * progress, build token headers and event parameters, then call launchRequest. Inside it, a
 * private fetch method picks the sbs or gold endpoint by event type. Progress is hidden both on a
 * handled response and in the error block.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.eventreward

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import api.params.RequestHeaders
import api.params.ParamBuilder

class EventRewardVM : BaseViewModel() {

    val eventReward = MutableResult<EventRewardResultBean>()
    val rewardUsers = MutableResult<List<RewardUserBean>>()
    val cartSubmit = MutableResult<CartSubmitInfo>()


    private suspend fun fetchEventReward(eventType: Int, headMap: Map<String, Any>, requestBodyMap: HashMap<String, Any>): ResultDataVo<EventRewardResultBean> {
        // Only eventType 1 selects the sbs endpoint; any other value, such as 0 or 2, falls
        // through to gold.
        return if (eventType == 1) {
            ApiRepository.getSbsDrawDetail(headMap, requestBodyMap)
        } else {
            ApiRepository.getGoldDrawDetail(headMap, requestBodyMap)
        }
    }

    fun loadEventReward(eventType: Int, eventId: Int, netValid: Boolean, token: String?) {

        // Returning here comes before showPb, so a failed check shows no progress indicator.
        if (!meetBaseCondition(netValid, token)) return

        showPb.value = ""

        val paramMap = ParamBuilder.eventParams(eventId)
        val headerMap = RequestHeaders.tokenHeader(token!!)

        launchRequest({
            val result = fetchEventReward(eventType, headerMap, paramMap)

            handleResponseData(result, {
                hidePb.value = true
                // When data is null nothing is published, so eventReward keeps its previous value.
                it.data?.apply {
                    eventReward.value = this
                }
            })

        }) {
            // The error block also hides progress, so a failed request does not leave the
            // indicator showing.
            hidePb.value = true
        }
    }

    private suspend fun fetchRewardUsers(eventType: Int, headMap: Map<String, Any>, requestBodyMap: HashMap<String, Any>): ResultPageDataVo<RewardUserBean> {
        return if (eventType == 1) {
            ApiRepository.getSbsRewardUsers(headMap, requestBodyMap)
        } else {
            ApiRepository.getGoldRewardUsers(headMap, requestBodyMap)
        }
    }

    fun loadRewardUsers(eventType: Int, eventId: Int, netValid: Boolean, token: String?) {

        if (!meetBaseCondition(netValid, token)) return

        showPb.value = ""

        val headerMap = RequestHeaders.tokenHeader(token!!)
        val paramMap = ParamBuilder.eventDetailParams(eventId)

        launchRequest({
            val result = fetchRewardUsers(eventType, headerMap, paramMap)

            handleResponsePageData(result, {
                hidePb.value = true
                // Null page data is published as an empty list, so observers get a value that is
                // never null.
                rewardUsers.value = it.data ?: emptyList()
            })

        }) {
            hidePb.value = true
        }
    }

}
