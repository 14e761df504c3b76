/*
 * Checks for an ongoing Cdb order in two steps. requestOrderData first rejects a missing token, a
 * call while one is already running, or no network. launchOrderInfoRequest then fetches the
 * ongoing order, and if one exists, its id is used to fetch the order detail, which is published
 * through orderDetail. Failures are reported through netError or expired, and the requesting flag
 * is cleared in finallyBlock.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import api.params.ParamBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 订单;Cdb订单检测
 */
class CdbOrderVM : BaseViewModel() {

    /**
     * Set by compareAndSet in requestOrderData and cleared either on the no-network path or in
     * finallyBlock; while it is true, further requestOrderData calls return early.
     */
    private val requesting = AtomicBoolean(false)
    val netError = MutableResult<Boolean>()
    val expired = MutableResult<Boolean>()
    val orderDetail = MutableResult<CdbOrderDetail>()

    fun requestOrderData(param: BaseParam) {
        // The token check comes first, so an empty token returns without touching the flag.
        if (TextUtils.isEmpty(param.loginToken) || !requesting.compareAndSet(false, true)) {
            return
        }
        if (!param.netValid) {
            // The flag must be reset here because no request is launched, so finallyBlock never
            // runs to clear it.
            requesting.set(false)
            netError.value = true
            return
        }
        launchOrderInfoRequest(RequestHeaders.tokenHeader(param.loginToken!!))
    }

    fun launchOrderInfoRequest(head: Map<String, Any>) {
        showPb.value = ""
        launchRequest(
            tryBlock = { loadOrderInfo(head) },
            catchBlock = {
                netError.value = true
                true
            },
            finallyBlock = {
                hidePb.value = true
                requesting.set(false)
            }
        )
    }

    private suspend fun loadOrderInfo(head: Map<String, Any>) {
        handleResponseData(
            response = ApiRepository.getOngoingCdbOrder(head),
            successBlock = {
                val data: CdbOrderInfo? = it.data
                if (data != null) {
                    // A null orderId becomes "", so the detail request is still sent, with an
                    // empty id.
                    val orderId = data.orderId ?: ""
                    fetchOrderDetail(orderId, head)
                }
            },
            errorBlock = {
                // 3: no error handling; 4006: token expired; anything else: generic error
                when (it.code) {
                    // Code 3 returns false, telling handleResponseData this error was not handled
                    // here; 4006 and every other code return true after setting expired or
                    // netError.
                    3 -> false
                    4006 -> {
                        expired.value = true
                        true
                    }

                    else -> {
                        netError.value = true
                        true
                    }
                }
            }
        )
    }

    private suspend fun fetchOrderDetail(orderId: String, head: Map<String, Any>) {
        loadOrderDetail(head, ParamBuilder.orderIdParams(orderId))
    }

    private suspend fun loadOrderDetail(
        head: Map<String, Any>,
        params: HashMap<String, Any>
    ) {
        handleResponseData(
            response = ApiRepository.getOngoingCdbOrderDetail(head, params),
            successBlock = {
                val data: CdbOrderDetail? = it.data
                if (data != null) {
                    orderDetail.value = data
                    // Returning early skips the netError line below, so a successful response with
                    // null data is reported as a network error.
                    return@handleResponseData
                }
                netError.value = true
            },
            errorBlock = {
                // 3: no error handling; 4006: token expired; anything else: generic error
                when (it.code) {
                    3 -> false
                    4006 -> {
                        expired.value = true
                        true
                    }

                    else -> {
                        netError.value = true
                        true
                    }
                }
            }
        )
    }
}
