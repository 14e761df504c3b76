/*
 * ViewModel that fetches a trip's details and pages of check-in history through ApiRepository,
 * publishing results in MutableResult fields for the UI to observe. Both requests first pass
 * meetBaseCondition with the network flag and login token. They then post showPb and send a token
 * header with built params via launchRequest. hidePb is posted on success, failure and exception
 * alike.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.checkinhis

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ScenicSpotCheckInHistoryBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

class ScenicCheckInHistoryVM : BaseViewModel() {

    /**
     * Set only by loadCheckInHistory: on an exception, on a failure whose code is not 3, or when
     * page 1 cannot be requested.
     */
    val loadFailed = MutableResult<Boolean>()

    val totalCount = MutableResult<Int>()

    val noMoreData = MutableResult<Boolean>()

    val listData = MutableResult<List<ScenicSpotCheckInHistoryBean>>()

    val moreItems = MutableResult<List<ScenicSpotCheckInHistoryBean>>()

    val tripInfo = MutableResult<SpecifiedTripInfo>()

    fun requestTripInfo(param: TripDetailParam) {
        if (meetBaseCondition(param.netValid, param.loginToken)) {
            showPb.value = ""
            val headsMap: Map<String, Any> =
                RequestHeaders.tokenHeader(token = param.loginToken ?: "")
            val paramsMap: HashMap<String, Any> =
                ParamBuilder.tripParams(tripId = param.tripId.toString())
            launchRequest(tryBlock = {
                val vo = ApiRepository.getTripWithLock(headsMap, paramsMap)
                handleResponseData(vo, {
                    hidePb.value = true
                    // tripInfo changes only when data is non-null, so a success without data keeps
                    // the previous value.
                    it.data?.let { data ->
                        tripInfo.value = data
                    }
                }, {
                    hidePb.value = true
                    false
                })
            }, catchBlock = {
                hidePb.value = true
                true
            })
        }
    }

    fun loadCheckInHistory(param: ScenicSpotParam) {
        val pageNum = param.pageNum
        if (meetBaseCondition(param.netValid, param.loginToken)) {
            showPb.value = ""
            val head: Map<String, Any> =
                RequestHeaders.tokenHeader(token = param.loginToken ?: "")
            val params: HashMap<String, Any> =
                ParamBuilder.pageParams(pageNum = pageNum)
            launchRequest(tryBlock = {
                val vo = ApiRepository.getRouteHistory(head, params)
                handleResponsePageData(vo, {
                    hidePb.value = true
                    totalCount.value = it.total
                    val result = it.data ?: emptyList()
                    // Page 2 sets noMoreData and sends its items to moreItems; page 1 (or lower)
                    // replaces listData. Any page past the first sets noMoreData, whatever the
                    // size of its result.
                    if (pageNum > 1) {
                        noMoreData.value = true
                        moreItems.value = result
                    } else {
                        listData.value = result
                    }
                }, {
                    hidePb.value = true
                    // A failure with code 3 leaves loadFailed untouched and returns false; every
                    // other code marks the load as failed and returns true.
                    var result = it.code != 3
                    if (result) {
                        loadFailed.value = true
                    }
                    result
                })
            }, catchBlock = {
                hidePb.value = true
                loadFailed.value = true
                true
            })
        } else {
            // If the base condition fails, only a first-page request reports loadFailed; later
            // pages end without any signal.
            if (param.pageNum == 1) {
                loadFailed.value = true
            }
        }
    }
}
