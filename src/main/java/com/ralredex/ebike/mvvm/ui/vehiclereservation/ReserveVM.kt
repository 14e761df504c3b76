/*
 * Fetches the user's current vehicle reservation and cancels one, and publishes each outcome
 * through its own MutableResult that the screen observes. Progress is shown through showPb and
 * hidden through hidePb. The requesting flag lets only one fetch run at a time, and every way a
 * fetch can finish clears it again.
 */
package com.ralredex.ebike.mvvm.ui.vehiclereservation

import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.ReserveCancelParam
import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 预约订单请求
 */
class ReserveVM : BaseViewModel() {

    /**
     * Set to true only when the cancel request succeeds; nothing sets it to false.
     */
    private val cancelSucceeded: MutableResult<Boolean> = MutableResult()

    /**
     * Set when a fetch returns no data, returns an error code other than 1 or 3, or throws.
     */
    private val reserveFailed: MutableResult<Boolean> = MutableResult()

    private val reservation: MutableResult<VehicleReservationBean> = MutableResult()

    /**
     * Set only when the fetch's error code is 1.
     */
    private val reserveConflict : MutableResult<Boolean> = MutableResult()

    /**
     * Claimed by compareAndSet before each fetch and released in the success, error and catch
     * blocks.
     */
    private val requesting = AtomicBoolean(false)

    fun getCancelSucceeded() = cancelSucceeded

    fun getFailed() = reserveFailed

    fun getReservation() = reservation

    fun getConflict() = reserveConflict

    fun getRequesting() = requesting

    fun cancelReservation(param: ReserveCancelParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val headers = RequestHeaders.tokenHeader(param.loginToken!!)
        val params = RequestBodyBuilder.buildReserveCancelBody(param)
        // The cancel call always shows progress, and finallyBlock hides it whether the request
        // succeeds or fails.
        showPb.value =""
        launchRequest({
            val response = ApiRepository.cancelReserve(headers, params)
            handleResponse(response = response, successBlock = {
                cancelSucceeded.value = true
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }


    fun requestReserve(netValid: Boolean, token: String?, first:Boolean = false) {
        if (!meetBaseCondition(netValid, token)) return
        // If a fetch is already running, this call is dropped without a request or any result.
        if (!requesting.compareAndSet(false, true)) return
        val header = RequestHeaders.tokenHeader(token!!)
        // Only a first load shows progress, yet hidePb is still posted on every later fetch.
        if (first){
            showPb.value = ""
        }
        launchRequest({
            val response = ApiRepository.getReserveOrder(header)
            handleResponseData(
                response = response,
                successBlock = {
                    requesting.set(false)
                    hidePb.value = true
                    val data = it.data
                    if (data!=null){
                        reservation.value = data
                    } else{
                        reserveFailed.value = true
                    }
                },
                errorBlock = {
                    requesting.set(false)
                    hidePb.value = true
                    when(it.code) {
                        // Code 1 reports a conflict and returns true. Code 3 sets no result and
                        // returns false. Any other code reports failure.
                        1 -> {
                            reserveConflict.value = true
                            true
                        }
                        3 -> false
                        else -> {
                            reserveFailed.value = true
                            true
                        }
                    }
                }
            )
        }, catchBlock = {
            requesting.set(false)
            hidePb.value = true
            reserveFailed.value = true
            true
        })
    }

}
