/*
 * Requests one trip's bill using the login token and trip id, and publishes the returned trip data
 * through tripInfo; each callback clears the progress indicator.
 */
package com.ralredex.ebike.mvvm.ui.trip.history

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.EndTripDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class RideBillVM : BaseViewModel() {

    /**
     * Set only when a successful response carries non-null data, so a null payload keeps the
     * previous value.
     */
    private val tripInfo = MutableResult<SpecifiedTripInfo>()

    fun getTripInfo(): MutableResult<SpecifiedTripInfo> = tripInfo

    fun loadBill(param: EndTripDetailParam) {
        // Returning here happens before showPb is set, so this path needs no matching hidePb.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val authHeaders = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val body = ParamBuilder.tripParams(param.tripId.orEmpty())
        launchRequest(
            {
                val result = ApiRepository.getTripWithLock(authHeaders, body)
                handleResponseData(
                    result,
                    { response ->
                        hidePb.value = true
                        response.data?.let { data -> tripInfo.value = data }
                    },
                    { response ->
                        hidePb.value = true
                        // A code of 3 is not passed on to the default failure handling
                        response.code != 3
                    }
                )
            },
            { _ ->
                hidePb.value = true
                // Every callback sets hidePb before returning, so the indicator shown above is
                // cleared whichever path runs.
                true
            }
        )
    }
}
