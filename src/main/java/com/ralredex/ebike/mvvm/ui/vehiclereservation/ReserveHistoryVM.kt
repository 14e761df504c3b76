/*
 * Loads a trip's details and pages of reservation history, then posts the results to observable
 * MutableResult fields for the UI. Each loader first checks meetBaseCondition, then builds a token
 * header and request params and runs the call through launchRequest. The history loader sends page
 * 1 to refreshList and later pages to loadMoreList, and it sets refreshError on most failures.
 */
package com.ralredex.ebike.mvvm.ui.vehiclereservation

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class ReserveHistoryVM : BaseViewModel() {

    /**
     * Set to true when a page-1 request is blocked by meetBaseCondition, when a failure code other
     * than 3 comes back, or when the request throws.
     */
    val refreshError = MutableResult<Boolean>()

    val totalCount = MutableResult<Int>()

    /**
     * Only ever set to true, alongside loadMoreList, when a page above 1 loads.
     */
    val loadMoreStatus = MutableResult<Boolean>()

    val refreshList = MutableResult<List<VehicleReservationHistoryBean>>()

    val loadMoreList = MutableResult<List<VehicleReservationHistoryBean>>()

    val tripInfo = MutableResult<SpecifiedTripInfo>()


    fun loadTripInfo(tripId: String, netValid:Boolean,token:String?)
    {
        // When this check fails the method returns without posting anything, so tripInfo keeps its
        // old value.
        if (!meetBaseCondition(netValid,token)) {
            return
        }
        showPb.setValue("")
        val map = RequestHeaders.tokenHeader(token!!)
        val param=ParamBuilder.tripParams(tripId)
        launchRequest({
            val apiResult= ApiRepository.getTripWithLock(map,param)
            handleResponseData(apiResult,{ result ->

                result.data?.let {
                    tripInfo.setValue(it)
                }

            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }

    fun loadHistoryPage(pageNum:Int,netValid:Boolean,token:String?)
    {
        if (!meetBaseCondition(netValid,token)) {
            // Only a first-page load reports the failure; a blocked later page returns silently.
            if (pageNum == 1) {
                refreshError.value = true
            }
            return
        }

        // The progress indicator is shown only for page 1, not for later pages.
        if (pageNum == 1) {
            showPb.setValue("")
        }

        val map = RequestHeaders.tokenHeader(token!!)
        val param=ParamBuilder.pageParams(pageNum)

        launchRequest({
            val apiResult= ApiRepository.getReserveOrderHistory(map,param)
            handleResponsePageData(apiResult,{ result ->

                hidePb.value=true
                totalCount.value=result.total
                // A null data list becomes an empty one, so observers still get a list.
                var dataList = result.data ?: emptyList()
                // For example, pageNum 3 goes to loadMoreList, while pageNum 1 replaces the list
                // through refreshList.
                if (pageNum > 1) {
                    loadMoreStatus.value = true
                    loadMoreList.value = dataList
                } else {
                    refreshList.value=dataList
                }
            },{ result ->
                hidePb.value = true
                // Code 3 returns false without setting refreshError, and every other code sets it
                // and returns true.
                if (result.code != 3) {
                    refreshError.value = true
                    return@handleResponsePageData true
                }
                false
            })

        }, catchBlock = {
            hidePb.value = true
            refreshError.value = true
            true
        })
    }
}
