/*
 * Holds shop-order screen results as MutableResult channels and sends two token-authenticated
 * requests: one confirms receipt of an order and one loads a trip. Each request shows the progress
 * indicator through showPb and runs inside launchRequest. It hides the indicator on success, on
 * server failure and on a thrown error, so no path leaves it showing. Observers receive the
 * outcomes through orderReceive and tripInfoResult.
 */
package com.ralredex.ebike.mvvm.ui.shop

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.ebike.mvvm.repository.OrderReceiveConfirmRequest
import api.params.ParamBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class OrderVM : BaseViewModel() {

    val messageResult = MutableResult<String>()
    val requestInFlight = AtomicBoolean(false)
    val cartSubmitResult = MutableResult<CartSubmitInfo>()
    val tripInfoResult = MutableResult<SpecifiedTripInfo>()
    val orderReceive = MutableResult<String>()

    /** Confirms receipt of a shop order; orderReceive gets the server's message on success. */
    fun orderReceiveConfirm(token: String?, orderNo: String) {
        // A null or empty token ends the call quietly, before the progress indicator appears, so
        // the token!! below never sees null.
        if (TextUtils.isEmpty(token)) return
        showPb.value = ""
        launchRequest({
            val response = OrderReceiveConfirmRequest(RequestHeaders.tokenHeader(token!!), ParamBuilder.orderNoParams(orderNo))()
            handleResponse(response, {
                hidePb.value = true
                // On success the server's msg, not its data, is published to observers.
                orderReceive.value = it.msg
            }, {
                // Both failure handlers here hide the indicator and return false.
                hidePb.value = true
                false
            })
        }, { _ ->
            hidePb.value = true
            false
        })
    }

    fun loadTripInfo(tripId: String?, netValid: Boolean, token: String?) {
        // Requires a non-empty tripId and whatever meetBaseCondition checks on netValid and token;
        // otherwise nothing is shown or requested.
        if (TextUtils.isEmpty(tripId) || !meetBaseCondition(netValid, token)) {
            return
        }
        showPb.value = ""

        // Header and params are built outside the request block, after the guard has rejected
        // empty values.
        val mapHead = RequestHeaders.tokenHeader(token!!)
        val map = ParamBuilder.tripParams(tripId!!)
        launchRequest({
            val baseResponse = ApiRepository.getTripWithLock(mapHead, map)
            handleResponseData(
                baseResponse,
                { response ->
                    hidePb.value = true
                    // A success with null data only hides the indicator, and tripInfoResult keeps
                    // its earlier value.
                    if (response.data != null) {
                        tripInfoResult.value = response.data
                    }
                }, {
                    // Unlike orderReceiveConfirm, both failure handlers here return true.
                    hidePb.value = true
                    true
                },
            )
        }, { _ ->
            hidePb.value = true
            true
        },
        )
    }
}
