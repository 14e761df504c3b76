/*
 * Loads a gold-parking event and its paged chance history for the UI, using one endpoint when the
 * event type is 1 and another for any other type. Both loaders must first pass meetBaseCondition
 * with the network flag and token, then send a token header inside launchRequest. Results and
 * failures reach observers only through the MutableResult fields, and showPb and hidePb bracket
 * the visible loading state.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.currentevent

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.ebike.bean.data.parms.ChanceListParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class CurrentEventVM : BaseViewModel() {

    val eventLd = MutableResult<CurrentEventBean>()
    val errorLd = MutableResult<Boolean>()
    val needLoginLd = MutableResult<Boolean>()
    val netErrorLd = MutableResult<Boolean>()
    val totalLd = MutableResult<Int>()
    val footerRemovedLd = MutableResult<Boolean>()
    /**
     * Receives the first page of history, while addItem receives each later page.
     */
    val fixItem = MutableResult<List<ChanceHistoryBean>>()
    val addItem = MutableResult<List<ChanceHistoryBean>>()


    private suspend fun fetchCurrentEvent(
        eventType: Int,
        headMap: Map<String, Any>
    ): ResultDataVo<CurrentEventBean> = when (eventType) {
        // Type 1 has its own endpoint, and every other value, including 0 or negatives, goes to
        // the shared one.
        1 -> ApiRepository.getCurrentEventForType1(headMap)
        else -> ApiRepository.getCurrentEventForOtherTypes(headMap)
    }

    fun loadCurrentEvent(eventType: Int, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }
        showPb.value = ""
        val tokenHeader = RequestHeaders.tokenHeader(token!!)
        launchRequest({
            val baseResp = fetchCurrentEvent(eventType, tokenHeader)
            handleResponseData(baseResp, {
                hidePb.value = true
                it.data?.let { item -> eventLd.value = item }
            }) { base ->
                hidePb.value = true
                // This is true only for code 9001, and the failure handler returns it.
                var goLogin = false
                when (base.code) {
                    // the server asks for a new login
                    9001 -> {
                        goLogin = true
                        needLoginLd.value = true
                    }

                    // Code 3 fails silently and raises no error flag.
                    3 -> Unit
                    else -> errorLd.value = true
                }
                goLogin
            }
        }, {
            // Runs when the request throws, so it hides progress and flags an error just as a
            // non-login failure code does.
            hidePb.value = true
            errorLd.value = true
            true
        })
    }

    private suspend fun fetchChanceList(
        eventType: Int,
        headMap: Map<String, Any>,
        params: HashMap<String, Any>
    ): ResultPageDataVo<ChanceHistoryBean> = when (eventType) {
        1 -> ApiRepository.getChanceListForType1(headMap, params)
        else -> ApiRepository.getChanceListForOtherTypes(headMap, params)
    }

    fun loadChanceList(chanceListParam: ChanceListParam) {
        val page = chanceListParam.pageNum

        if (!meetBaseCondition(chanceListParam.netValid, chanceListParam.loginToken)) {
            // Only a failed first page reports a network problem, and later pages return with no
            // signal.
            if (page == 1) {
                netErrorLd.value = true
            }
            return
        }

        // Progress shows only for the first page, so loading more pages does not cover the list.
        if (page == 1) {
            showPb.value = ""
        }

        val headers = RequestHeaders.tokenHeader(chanceListParam.loginToken!!)
        val params = ParamBuilder.pageIdParams(page, chanceListParam.id)
        launchRequest({
            val baseResp = fetchChanceList(chanceListParam.eventType, headers, params)

            handleResponsePageData(baseResp, {
                totalLd.value = it.total
                // For example, page 2 removes the footer and emits its items for appending, while
                // page 1 emits to fixItem instead. A null data list becomes an empty list.
                if (page > 1) {
                    footerRemovedLd.value = true
                    addItem.value = it.data ?: emptyList()
                } else {
                    fixItem.value = it.data ?: emptyList()
                }
            })
        }, finallyBlock = { hidePb.value = true })
    }
}
