/*
 * Fetches a trip, with its lock, through ApiRepository.getTripWithLock and posts the outcome to
 * observable results in two modes. loadTripDetail shows and hides the inherited progress signals
 * and reports trouble through requestFailed. refreshTripDetail shows no progress and reports
 * trouble through netError. Both reject a non-positive tripId, branch on netValid, then build a
 * token header and trip parameters. A response with data posts the trip, a response without data
 * counts as a failure, and an error response with code 3 is not reported.
 */
package com.ralredex.ebike.mvvm.ui.parking.temp

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

class TempParkVM : BaseViewModel() {

    /**
     * Exposes the inherited netInvalid result, which loadTripDetail sets when the network is
     * flagged invalid.
     */
    fun getNetInvalid3() = netInvalid


    private val parkingTrip = MutableResult<SpecifiedTripInfo>()

    private val requestFailed = MutableResult<Boolean>() // 请求失败

    private val netError = MutableResult<Boolean>()

    /**
     * Only refreshTripDetail fills this; it is kept apart from parkingTrip, which loadTripDetail
     * fills.
     */
    private val tripDetail = MutableResult<SpecifiedTripInfo>() // 刷新骑行单

    fun getRequestFailed(): MutableResult<Boolean> {
        return requestFailed
    }

    fun getParkingTrip(): MutableResult<SpecifiedTripInfo> {
        return parkingTrip
    }


    /**
     * 加载骑行订单
     */
    fun loadTripDetail(tripDetailParam: TripDetailParam) {
        // A tripId of 0 or below is reported as a failure before the network check, and the
        // progress indicator is never touched.
        if (tripDetailParam.tripId <= 0L) {
            requestFailed.value = true
            return
        }

        if (!tripDetailParam.netValid) {
            netInvalid.value = true
        } else {
            // With network but no token, only hidePb is posted, so no failure is reported.
            if (TextUtils.isEmpty(tripDetailParam.loginToken)) {
                hidePb.value = true
                return
            }

            showPb.value = ""

            val headerParams = RequestHeaders.tokenHeader(tripDetailParam.loginToken ?: "")
            val paramsBuilder = ParamBuilder.tripDetailParams(tripDetailParam)

            launchRequest(
                {
                    handleResponseData(
                        ApiRepository.getTripWithLock(headerParams, paramsBuilder),
                        {
                            // Success, error response and thrown exception each hide the progress
                            // shown before the request.
                            hidePb.value = true
                            if (it.data != null) {
                                parkingTrip.value = it.data!!
                            } else {
                                requestFailed.value = true
                            }
                        },
                        {
                            hidePb.value = true
                            // code 3 is not reported as a failure
                            if (it.code != 3) {
                                requestFailed.value = true
                                // The Boolean goes back to handleResponseData: true after posting
                                // a failure, false for code 3.
                                true
                            } else {
                                false
                            }
                        })
                },
                {
                    //异常抛出
                    hidePb.value = true
                    // A thrown exception is reported the same way as an error response, with no
                    // code 3 exemption.
                    requestFailed.value = true
                    true
                },
            )
        }
    }

    fun getNetError(): MutableResult<Boolean> {
        return netError
    }

    fun getTripDetail(): MutableResult<SpecifiedTripInfo> {
        return tripDetail
    }


    /**
     * 刷新骑行单
     */
    fun refreshTripDetail(tripDetailParam: TripDetailParam) {
        // Unlike loadTripDetail, a bad tripId or a missing token returns silently and posts
        // nothing.
        if (tripDetailParam.tripId <= 0L || TextUtils.isEmpty(tripDetailParam.loginToken)) {
            return
        }

        if (!tripDetailParam.netValid) {
            // With no network the refresh reports netError rather than netInvalid.
            netError.value = true
        } else {
            val headerParams = RequestHeaders.tokenHeader(tripDetailParam.loginToken ?: "")
            val paramsBuilder = ParamBuilder.tripDetailParams(tripDetailParam)

            launchRequest(
                {
                    handleResponseData(
                        ApiRepository.getTripWithLock(headerParams, paramsBuilder),
                        {
                            if (it.data != null) {
                                tripDetail.value = it.data!!
                            } else {
                                // A successful response without data is reported as netError too.
                                netError.value = true
                            }
                        },
                        {
                            // code 3 is not reported as a failure
                            if (it.code != 3) {
                                netError.value = true
                                true
                            } else {
                                false
                            }
                        })
                },
                {
                    // Exceptions also end as netError, so observers get one signal for every
                    // refresh failure.
                    netError.value = true
                    true
                },
            )
        }
    }


}
