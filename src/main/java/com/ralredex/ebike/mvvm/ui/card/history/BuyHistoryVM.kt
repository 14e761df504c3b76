/*
 * Fetches one page of the user's pass history and publishes the outcome through results that
 * BuyHistoryActivity observes. requestPage first checks the network and token, then builds the
 * token header and page parameters and runs the call inside launchRequest. Page 1 goes to
 * firstPageData, while later pages go to morePageData together with refreshFinished. The progress
 * indicator is shown only for page 1, but finallyBlock sets hidePb after every request.
 */
package com.ralredex.ebike.mvvm.ui.card.history

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo

import api.params.RequestHeaders
import api.params.ParamBuilder

class BuyHistoryVM : BaseViewModel() {

    val emptyState = MutableResult<Boolean>()
    val totalCount = MutableResult<Int>()
    val refreshFinished = MutableResult<Boolean>()
    val firstPageData = MutableResult<List<PassHistoryInfo>>()
    val morePageData = MutableResult<List<PassHistoryInfo>>()

    fun requestPage(pageNum: Int, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            // A failed check on a later page sends nothing, leaving the activity's timeout to stop
            // the footer.
            if (pageNum == 1) {
                emptyState.setValue(true)
            }
            return
        }
        if (pageNum == 1) {
            showPb.setValue("")
        }
        val headMap = RequestHeaders.tokenHeader(token!!)
        val params = ParamBuilder.pageParams(pageNum)
        launchRequest({
            val vo = ApiRepository.getUserPassPage(headMap, params)
            handleResponsePageData(vo, { resp: ResultPageDataVo<PassHistoryInfo> ->
                totalCount.setValue(resp.total)
                // A null data field is published as an empty list, so observers never receive
                // null.
                val data = resp.data ?: emptyList()
                if (pageNum > 1) {
                    refreshFinished.setValue(true)
                    morePageData.setValue(data)
                } else {
                    firstPageData.setValue(data)
                }
            })

        }, finallyBlock = {
            hidePb.setValue(true)
        })
    }
}
