/*
 * Loads paged user news and marks a news item read, publishing results to the UI through
 * observable MutableResult fields. Each public call checks meetBaseCondition, shows the progress
 * indicator, builds token headers plus a body or page params, then runs the API call inside
 * launchRequest. The success and error callbacks hide the progress indicator and post to the
 * result fields. Page 1 goes to the refresh fields and later pages go to the load-more fields.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.news

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import okhttp3.RequestBody
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class NotifyNewsVM : BaseViewModel() {
    val noNetworkEvent = MutableResult<Boolean>()
    val totalCount = MutableResult<Int>()

    // Load-more finished event
    val loadMoreFinished = MutableResult<Boolean>()
    val refreshFinished = MutableResult<Boolean>()

    //will update refreshed list  if it is first page
    val refreshList = MutableResult<List<UserNewsInfo>>()

    //will update load more list  if it is not first page
    val loadMoreList = MutableResult<List<UserNewsInfo>>()

    val markReadDone = MutableResult<Boolean>()

    fun markNewsRead(
        id: Long,
        isNetworkValid: Boolean,
        token: String?,
    ) {
        // When the base condition fails, nothing is posted, so observers get no event for this
        // call.
        if (!meetBaseCondition(isNetworkValid, token)) {
            return
        }

        showPb.value = ""

        val requestHeaderMap: Map<String, Any> = RequestHeaders.tokenHeader(token!!)

        val body: RequestBody = RequestBodyBuilder.buildIdBody(id)


        launchRequest({
            val responseVO = ApiRepository.markNewsRead(requestHeaderMap, body)

            handleResponse(responseVO, { _ ->
                hidePb.value = true
                markReadDone.value = true
            }, { _ ->
                hidePb.value = true
                return@handleResponse false
            })

        }, { _ ->
            hidePb.value = true
            return@launchRequest true
        })
    }

    fun loadNewsPage(
        pageNum: Int,
        isNetworkValid: Boolean,
        token: String?,
    ) {
        if (!meetBaseCondition(isNetworkValid, token)) {

            // Only a rejected first-page request raises noNetworkEvent; later pages return without
            // any event.
            if (pageNum == 1) {
                noNetworkEvent.value = true
            }

            return
        }

        showPb.value = ""

        val requestHeaderMap: Map<String, Any> = RequestHeaders.tokenHeader(token!!)

        val params: HashMap<String, Any> = ParamBuilder.pageParams(pageNum)

        launchRequest({
            val responseVO = ApiRepository.getUserMessages(requestHeaderMap, params)

            handleResponsePageData(
                responseVO,
                { pageData ->
                    totalCount.value = pageData.total

                    // A null page list becomes an empty list, so observers always receive a
                    // non-null list.
                    val data: List<UserNewsInfo> = pageData.data ?: emptyList()

                    // For example, pageNum 2 posts loadMoreFinished and loadMoreList, while
                    // pageNum 1 (or 0) posts refreshFinished and refreshList.
                    if (pageNum > 1) {
                        loadMoreFinished.value = true
                        loadMoreList.value = data
                    }else{
                        refreshFinished.value = true
                        refreshList.value = data
                    }

                    hidePb.value = true

                },
                { pageData ->
                    hidePb.value = true
                    // Any error code other than 3 raises noNetworkEvent and returns true, while
                    // code 3 only hides the progress indicator and returns false.
                    if (pageData.code != 3) {
                        noNetworkEvent.value = true
                        return@handleResponsePageData true
                    }
                    return@handleResponsePageData false
                })
        }, { _ ->
            hidePb.value = true
            // A failure in the request itself is also reported through noNetworkEvent, whatever
            // the page number.
            noNetworkEvent.value = true
            return@launchRequest true
        })
    }
}
