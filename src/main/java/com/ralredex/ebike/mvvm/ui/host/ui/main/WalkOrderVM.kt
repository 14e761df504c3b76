/*
 * Loads the active walk trip and then its detail, reporting the outcome through three observable
 * results. loadWalkOrder checks the token and the network, then launchWalkOrderRequest runs
 * requestActiveTrip. On success, that call fetches the detail by trip id through
 * requestWalkDetail, and handleDetailStatus decides whether the detail or a status error is
 * emitted. The requestInFlight flag is shared by these steps so that only one chain runs at a
 * time.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.concurrent.atomic.AtomicBoolean
import api.params.ParamBuilder
import api.params.RequestHeaders

class WalkOrderVM : BaseViewModel() {

    /**
     * Set by compareAndSet in loadWalkOrder and cleared either in the finally block of
     * launchWalkOrderRequest or on the offline exit; if any path left it set, every later load
     * would be silently ignored.
     */
    private val requestInFlight = AtomicBoolean(false)
    val netErrorResult = MutableResult<Boolean>()
    val statusErrorResult = MutableResult<Boolean>()
    val detailResult = MutableResult<WalkDetailBean>()

    fun loadWalkOrder(param: BaseParam) {
        if (TextUtils.isEmpty(param.loginToken)) {
            return
        }
        // A second call made while a chain is running returns here without emitting any result.
        if (!requestInFlight.compareAndSet(false, true)) {
            return
        }
        if (!param.netValid) {
            netErrorResult.value = true
            // The flag must be cleared here because no request is launched, so the finally block
            // never runs.
            requestInFlight.set(false)
            return
        }
        launchWalkOrderRequest(RequestHeaders.tokenHeader(param.loginToken ?: ""))
    }

    fun launchWalkOrderRequest(head: Map<String, Any>) {
        // Pairs with hidePb in finallyBlock, so the progress indicator is hidden whether the
        // request succeeds or throws.
        showPb.value = ""
        launchRequest(
            tryBlock = {
                requestActiveTrip(head)
            },
            catchBlock = {
                netErrorResult.value = true
                true
            },
            finallyBlock = {
                hidePb.value = true
                requestInFlight.set(false)
            })
    }

    private suspend fun requestTripDetail(
        tripId: Long,
        head: Map<String, Any>
    ) {
        // The id is sent as text, so trip 42 becomes "42".
        requestWalkDetail(ParamBuilder.tripParams(tripId.toString()), head)
    }

    private suspend fun requestActiveTrip(head: Map<String, Any>) {
        val activeTripData = ApiRepository.getActiveWalkTrip(head)
        handleResponseData(
            activeTripData,
            successBlock = {
                val activeTrip = activeTripData.data
                if (activeTrip == null) {
                    // A success response with no trip data is reported as a network error, not as
                    // a status error.
                    netErrorResult.value = true
                } else {
                    requestTripDetail(
                        tripId = activeTrip.id,
                        head = head
                    )
                }
            },
            errorBlock = {
                // code 3 is not handled here; 2006 is reported as a status error
                when (activeTripData.code) {
                    // Unlike the other branches, this returns false and sets none of this view
                    // model's results.
                    3 -> false
                    2006 -> {
                        statusErrorResult.value = true
                        true
                    }

                    else -> {
                        netErrorResult.value = true
                        true
                    }
                }
            }
        )
    }

    private suspend fun requestWalkDetail(reqParam: HashMap<String, Any>, head: Map<String, Any>) {
        val walkTripData = ApiRepository.getWalkTrip(head, reqParam)
        handleResponseData(
            walkTripData,
            successBlock = {
                val detail = walkTripData.data
                if (detail != null) {
                    handleDetailStatus(detail)
                } else {
                    netErrorResult.value = true
                }
            },
            errorBlock = {
                when (walkTripData.code) {
                    3 -> false
                    else -> {
                        netErrorResult.value = true
                        true
                    }
                }
            }
        )

    }

    fun handleDetailStatus(walkDetailBean: WalkDetailBean) {
        // only statuses 0 and 5 are passed on as detail
        if (walkDetailBean.status != 0 &&
            walkDetailBean.status != 5
        ) {
            // Any other status, for example 2, ends here and leaves detailResult unchanged.
            statusErrorResult.value = true
            return
        }
        detailResult.value = walkDetailBean
    }

}
