/*
 * Loads one page of scenic spot check-ins and publishes the outcome through observable results.
 * loadCheckIns runs the base check first, then shows the progress indicator, builds a token header
 * and page parameters, and launches the request. Page 1 goes to firstPage and later pages go to
 * nextPage, while failures and exceptions hide the indicator and usually signal empty.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.checking

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ScenicSpotCheckInBean
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class ScenicCheckInVM : BaseViewModel() {

    val showEmpty = MutableResult<Boolean>()
    val total = MutableResult<Int?>()
    val hasMore = MutableResult<Boolean>()
    val firstPage = MutableResult<List<ScenicSpotCheckInBean>>()
    val nextPage = MutableResult<List<ScenicSpotCheckInBean>>()

    fun loadCheckIns(param: ScenicSpotParam) {
        val pageNum = param.pageNum
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // If the base check fails, only page 1 sets showEmpty, and later pages return without
            // any signal.
            if (param.pageNum == 1) {
                showEmpty.value = true
            }
            return
        }

        showPb.value = ""
        // A null login token is sent as an empty string.
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")

        val params = ParamBuilder.pageParams(
            pageNum
        )

        launchRequest(
            tryBlock = {
                val pageData = ApiRepository.getRoutePageInfo(header, params)
                handleResponsePageData(pageData, { page ->
                    hidePb.value = true
                    total.value = page.total
                    (page.data ?: emptyList()).also { list ->
                        if (pageNum > 1) {
                            // Any page after the first sets hasMore to true, even when its list is
                            // empty.
                            hasMore.value = true
                            nextPage.value = list
                        } else {
                            firstPage.value = list
                        }
                    }
                }, { page ->
                    var consume = true
                    hidePb.value = true
                    // A code of 3 leaves showEmpty untouched and makes this handler return false
                    // instead of true.
                    if (page.code != 3) {
                        showEmpty.value = true
                    } else {
                        consume = false
                    }
                    consume
                })
            }, catchBlock = { _ ->
                hidePb.value = true
                showEmpty.value = true
                true
            }
        )
    }
}
