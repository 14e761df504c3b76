/*
 * Loads one page of event history and publishes the outcome through the observable results below.
 * loadEventHistory checks connectivity and token, builds token headers and page parameters, and
 * launches the request. requestEventPage picks the endpoint from the event type. The success path
 * splits results into first-page and later-page streams. Each response path and the failure path
 * hide the progress indicator.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.eventhistory

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class EventHistoryVM : BaseViewModel() {

    /**
     * Set true on a failed base check, on any error code except 3, and when the request itself
     * fails.
     */
    val requestError = MutableResult<Boolean>()
    val total = MutableResult<Int>()
    val loadMoreEnd = MutableResult<Boolean>()
    val firstPageData = MutableResult<List<EventHistoryBean>>()
    val nextPageData = MutableResult<List<EventHistoryBean>>()

    // Event type 1 is served by its own endpoint; every other type uses the second one
    private suspend fun requestEventPage(eventType:Int,headerMap:Map<String,Any>,pageParams:HashMap<String,Any>):ResultPageDataVo<EventHistoryBean>{
        return if(eventType== 1){
            ApiRepository.getSbsChancePage(headerMap,pageParams)
        }else{
            ApiRepository.getGoldChancePage(headerMap,pageParams)
        }
    }

    fun loadEventHistory(eventType:Int,page: Int, netAvailable: Boolean, token: String?) {
        // A failed check sends no request and touches no progress state.
        if (!meetBaseCondition(netAvailable,token)) {
            requestError.value = true
            return
        }
        if(page == 1) {
            // Only the first page shows the progress indicator, so loading more pages stays
            // silent.
            showPb.value = ""
        }
        val headerMap = RequestHeaders.tokenHeader(token!!)
        val pageParams = ParamBuilder.pageParams(page)
        launchRequest(
            {
               val result = requestEventPage(eventType,headerMap,pageParams)
                handleResponsePageData(result,
                    {  resultPageDataVo ->
                        hidePb.value = true
                        total.value = resultPageDataVo.total
                        val list = resultPageDataVo.data
                        // Null data becomes an empty list, so observers always receive a list.
                        val pageData = list ?: emptyList()
                        // For example, page 2 sets loadMoreEnd and posts to nextPageData, while
                        // page 1 (or 0) posts to firstPageData.
                        if(page >1){
                            loadMoreEnd.value = true
                            nextPageData.value = pageData
                        }else {
                            firstPageData.value = pageData
                        }
                    },
                    { resultPageDataVo ->
                        hidePb.value = true
                        when(resultPageDataVo.code){
                            // Code 3 hides the progress indicator but raises no error.
                            3->{

                            }else ->{
                                requestError.value = true
                            }
                        }
                        false
                    }
                )
            },{
                hidePb.value = true
                requestError.value = true
                true
            }
        )
    }

}
