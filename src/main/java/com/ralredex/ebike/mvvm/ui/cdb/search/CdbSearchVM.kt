/*
 * Runs paged keyword searches for cdb items and sends first pages and later pages to separate
 * results. Page 1 goes to items with refreshFlag, and later pages go to loadMoreItems with
 * loadMoreFlag, so the screen can tell a replace from an append. Before posting, each item's
 * distance from the current location is computed on the Default dispatcher. emptyFlag covers a
 * failed page-1 precondition, failure codes other than 3, and request failures.
 */
package com.ralredex.ebike.mvvm.ui.cdb.search

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.SearchCdbParam
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDistances
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbJg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.params.RequestHeaders
import api.params.ParamBuilder

class CdbSearchVM : BaseViewModel() {

    val emptyFlag = MutableResult<Boolean>()
    val total = MutableResult<Int>()
    val loadMoreFlag = MutableResult<Boolean>()
    val refreshFlag = MutableResult<Boolean>()

    val items = MutableResult<List<CdbJg>>()
    val loadMoreItems = MutableResult<List<CdbJg>>()

    /**
     * Moves the distance loop off the calling thread. The caller suspends until every item has its
     * distance and then gets the same list back.
     */
    private suspend fun applyDistancesInBackground(items: List<CdbJg>): List<CdbJg> {
        return withContext(Dispatchers.Default) { applyDistances(items) }
    }

    /**
     * Writes each item's distance in place and returns the same list instance. An empty list is
     * returned at once.
     */
    fun applyDistances(items: List<CdbJg>): List<CdbJg> {
        if (items.isEmpty()) return items
        items.forEach { jg ->
            jg.distance = CoffeeShopDistances.distanceFromCurrent(jg.lat, jg.lng)
        }
        return items
    }

    fun search(param: SearchCdbParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // Only a first-page request is flagged empty when the precondition fails. A failed
            // load-more leaves the shown list as it is.
            if (param.pageNum == 1) {
                emptyFlag.value = true
            }

            return
        }

        showPb.value = param.loadingMsg
        val tokenHead = RequestHeaders.tokenHeader(param.loginToken ?: "")

        val params = ParamBuilder.keyWordPageParams(param.pageNum, param.keyWord ?: "")

        launchRequest({
            val result = ApiRepository.searchCdb(tokenHead, params)
            handleResponsePageData(
                result,
                {
                    hidePb.value = true

                    total.value = it.total

                    // A null data list is treated as empty, so page 1 still posts an empty items
                    // list along with refreshFlag.
                    val tempList = it.data ?: emptyList()
                    // For example, pageNum 2 sets loadMoreFlag and posts only that page's items.
                    // pageNum 1 sets refreshFlag and posts to items.
                    if (param.pageNum > 1) {
                        loadMoreFlag.value = true
                        loadMoreItems.value = applyDistancesInBackground(tempList)
                    } else {
                        refreshFlag.value = true
                        items.value = applyDistancesInBackground(tempList)
                    }
                },
                {
                    hidePb.value = true

                    // Code 3 returns false without setting emptyFlag. Any other failure code marks
                    // the list empty, whatever the page number.
                    if (it.code == 3) {
                        return@handleResponsePageData false
                    }

                    emptyFlag.value = true
                    return@handleResponsePageData true
                }
            )
        }, {
            //网络错误
            hidePb.value = true
            emptyFlag.value = true
            return@launchRequest true
        })
    }

}
