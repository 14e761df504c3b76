/*
 * Loads the current vehicle reservation for the main screen and publishes the outcome through
 * observable results. fetchReservation runs only when meetBaseCondition accepts the network state
 * and token. The requesting flag lets just one request be in flight at a time. Every completion
 * path clears that flag and hides the progress indicator, so a later call can proceed: a success
 * response, a failure response and a request error alike. Data from a success lands in
 * reservationData, while a missing body, an unlisted failure code or a request error raises
 * reserveErrorFlag. The walk results are declared here but not written by this class.
 */
package com.ralredex.ebike.mvvm.ui.main

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class MainVM : BaseViewModel() {

    val reserveFlag: MutableResult<Boolean> = MutableResult()
    val reserveErrorFlag: MutableResult<Boolean> = MutableResult()
    val reservationData: MutableResult<VehicleReservationBean> = MutableResult()
    /**
     * This guard is shared by all completion callbacks. If any path stopped resetting it, every
     * later fetchReservation call would return early.
     */
    val requesting = AtomicBoolean(false)
    val activeWalkTrip = MutableResult<WalkActiveTripBean>()
    val walkActiveFlag = MutableResult<Boolean>()
    val walkDetail = MutableResult<WalkDetailBean>()

    /**
     * Fetch the current vehicle reservation.
     * On a failed response:
     * code == 1: sets [reserveFlag].
     * code == 3: left unhandled here.
     * Any other code sets [reserveErrorFlag].
     */
    fun fetchReservation(netValid: Boolean, token: String?, first: Boolean) {
        if (meetBaseCondition(netValid, token)) {
            // A call made while a request is pending returns here, with no progress or result
            // update.
            if (!requesting.compareAndSet(false, true)) return
            // The non-null assertion relies on meetBaseCondition having passed for this token; a
            // null token reaching this line would throw.
            val headers = RequestHeaders.tokenHeader(token!!)
            // Only a first load shows the progress indicator, yet every completion path still sets
            // hidePb.
            if (first) showPb.value = ""
            launchRequest(
                {
                    val result = ApiRepository.getReserveOrder(headers)
                    handleResponseData(
                        result,
                        { resp ->
                            requesting.set(false)
                            hidePb.value = true
                            val data = resp.data
                            if (data != null) {
                                reservationData.value = data
                            } else {
                                reserveErrorFlag.value = true
                            }
                        },
                        { fail ->
                            requesting.set(false)
                            hidePb.value = true
                            when (fail.code) {
                                1 -> {
                                    reserveFlag.value = true
                                    true
                                }
                                // This callback returns true for code 1 and other codes but false
                                // for code 3; handleResponseData decides what that value means.
                                3 -> false
                                else -> {
                                    reserveErrorFlag.value = true
                                    true
                                }
                            }
                        }
                    )
                },
                {
                    requesting.set(false)
                    hidePb.value = true
                    reserveErrorFlag.value = true
                    true
                }
            )
        }
    }
}
