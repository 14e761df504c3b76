/*
 * Loads one page of credit history through ApiRepository.getPointHistory and publishes the outcome
 * through MutableResult fields. Page 1 counts as a refresh: it shows the progress indicator, fills
 * creditList and reports refreshFailed on error. Any later page fills moreCredits and always sets
 * appendFinished, whether it succeeds or fails.
 */
package com.ralredex.ebike.mvvm.ui.credit

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CreditInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

/**
 * desc   : VM de crédit
 */
class CreditVM : BaseViewModel() {
    //rafraîchissement en panne
    val refreshFailed = MutableResult<Boolean>()
    //empty Show
    val emptyTip = MutableResult<Boolean>()
    //total
    val total = MutableResult<Int>()
    //fin du push
    val appendFinished = MutableResult<Boolean>()

    val creditList = MutableResult<List<CreditInfo>>()
    /**
     * Holds only the most recently loaded later page, not a running total, so observers must
     * append it themselves.
     */
    val moreCredits = MutableResult<List<CreditInfo>>()

    fun loadCredits(pageNum: Int, isNetValid: Boolean, token: String?) {
        val meet = meetBaseCondition(isNetValid,token)
        if(!meet){
            // If the base condition fails on a later page, the method returns without setting any
            // result.
            if(pageNum==1){
                refreshFailed.value = true;
            }
            return;
        }
        if (pageNum == 1) {
            showPb.value = ""
        }
        // A null token is sent as an empty string.
        val headMap = RequestHeaders.tokenHeader(token ?: "")
        val params = ParamBuilder.pageParams(pageNum)
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getPointHistory(headMap,params)
                handleResponsePageData(
                    vo, {
                        hidePb.value = true
                        total.value = it.total
                        // Null data becomes an empty list, so a page with no rows still emits a
                        // value.
                        val pointHistory = it.data ?: emptyList()
                        if (pageNum > 1) {
                            appendFinished.value = true
                            moreCredits.value = pointHistory
                        } else {
                            creditList.value = pointHistory
                        }
                }, {
                        hidePb.value = true
                        if (pageNum > 1) {
                            appendFinished.value = true
                        }
                        // Code 3 is not reported as a refresh failure; for example, code 3 gives
                        // show = false, and that value is returned to handleResponsePageData.
                        val show = it.code != 3
                        if (show) {
                            refreshFailed.value = true;
                        }
                        show
                }
                )
            },
            catchBlock = {
                hidePb.value = true
                if (pageNum > 1) {
                    appendFinished.value = true
                }
                refreshFailed.value = true;
                true
            }

        )

    }
}
