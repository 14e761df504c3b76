/*
 * Fetches invite data through ApiRepository and posts the results to the MutableResult fields
 * declared below. Each fetch first checks meetBaseCondition with the network flag and login token,
 * and returns at once if that check fails. Otherwise it builds a token header and runs the call
 * inside launchRequest. Share info and the friend list set showPb before the request and hidePb
 * afterwards. The friend list sends page one and later pages to separate fields.
 */
package com.ralredex.ebike.mvvm.ui.invite

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.ebike.bean.data.InviteFriendCompleteBean
import com.ralredex.ebike.bean.data.ShareInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class InviteShareVM: BaseViewModel() {

    fun fetchInviteComplete(param: BaseParam) {
        if(!meetBaseCondition(param.netValid,param.loginToken)) return
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest(tryBlock = {
            val result = ApiRepository.getInviteCodeCount(headMap)
            handleResponseData(result, {
                // A response with null data posts nothing to inviteCompleteEvent.
                it.data?.let {
                    inviteCompleteEvent.value = it
                }
            })
        })
    }

    fun fetchShareInfo(netValid: Boolean,token: String?) {
        if(!meetBaseCondition(netValid,token)) return
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(token!!)
        launchRequest(tryBlock = {
            val result = ApiRepository.getInviteCodeShare(headMap)
            handleResponseData(result, {
                // Unlike fetchInviteComplete, data is posted here without a null check.
                shareInfoEvent.value = it.data
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }

    fun loadInviteFriends(param: PageListParam) {
        if(!meetBaseCondition(param.netValid,param.loginToken)) {
            // Only a blocked first page posts emptyEvent; a blocked later page returns without any
            // event.
            if(param.pageNum == 1){
                emptyEvent.value = true
            }
            return
        }
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val queryMap = ParamBuilder.firstRideParams(param.pageNum,param.firstRide)
        launchRequest(tryBlock = {
            val result = ApiRepository.getInviteList(headMap, queryMap)
            handleResponsePageData(result, successBlock = {
                hidePb.value = true
                totalPageCountEvent.value = it.total
                val items = it.data ?: emptyList()
                if(param.pageNum > 1){
                    // For pageNum 2, loadMoreEndEvent is posted and then moreItems. For pageNum 1,
                    // or for 0 and below, the else branch posts firstPageItems.
                    loadMoreEndEvent.value = true
                    moreItems.value = items
                }else{
                    firstPageItems.value = items
                }
            },errorBlock = {
                hidePb.value = true
                if(it.code != 3){
                    emptyEvent.value = true
                    true
                }else{
                    false
                }
            })
        }, catchBlock = {
            hidePb.value = true
            emptyEvent.value = true
            true
        }
        )
    }

    val inviteCompleteEvent = MutableResult<InviteFriendCompleteBean>()

    val shareInfoEvent = MutableResult<ShareInfo>()

    /**
     * Set by a blocked first page, any thrown exception, or an error code other than 3.
     */
    val emptyEvent = MutableResult<Boolean>()
    /**
     * Holds the total field of the most recent successful page response.
     */
    val totalPageCountEvent = MutableResult<Int>()
    val loadMoreEndEvent = MutableResult<Boolean>()
    val firstPageItems = MutableResult<List<InviteFriendBean>>()
    val moreItems = MutableResult<List<InviteFriendBean>>()

}
