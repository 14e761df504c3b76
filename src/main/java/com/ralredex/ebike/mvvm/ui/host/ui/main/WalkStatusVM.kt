/*
 * Loads walk-trip detail and polls walk-trip status through ApiRepository, publishing outcomes on
 * MutableResult fields. loadWalkDetail shows progress through showPb and hides it in finallyBlock
 * whatever the outcome. loadWalkStatus admits one poll at a time through the requesting flag. Once
 * the flag is taken, the offline exit, the success handler, the error handler and the catch block
 * each set it back to false. Most status failures end in netInvalidEvent.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.WalkDetailParam
import com.ralredex.ebike.bean.data.parms.WalkStatusParam
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class WalkStatusVM : BaseViewModel() {

    val requesting = AtomicBoolean(false)

    val statusResult: MutableResult<WalkStatusBean> = MutableResult()
    val detailResult: MutableResult<WalkDetailBean> = MutableResult()
    val netInvalidEvent: MutableResult<Boolean> = MutableResult()
    val conflictEvent: MutableResult<Boolean> = MutableResult()

    fun isRequesting(): Boolean = requesting.get()

    fun loadWalkDetail(param: WalkDetailParam) {
        // A trip id of 0 or below, or a failed base condition, returns before progress is shown,
        // so no hidePb follows.
        if (param.tripId <= 0L || !meetBaseCondition(param.netValid, param.loginToken)) return

        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val tripParams = ParamBuilder.tripParams(param.tripId.toString())

        showPb.value = ""
        launchRequest(
            {
                val response = ApiRepository.getWalkTrip(head, tripParams)
                handleResponseData(response, {
                    it.data?.let { detail -> detailResult.value = detail }
                })
            },
            finallyBlock = { hidePb.value = true }
        )
    }

    fun loadWalkStatus(param: WalkStatusParam) {
        if (TextUtils.isEmpty(param.loginToken)) return
        // Only the caller that flips false to true goes on; a second call while a poll is running
        // returns at once and raises no event.
        if (!requesting.compareAndSet(false, true)) return

        // The flag is already taken here, so this exit must release it, or every later poll would
        // be refused.
        if (!param.netValid) {
            requesting.set(false)
            netInvalidEvent.value = true
            return
        }

        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildWalkStatusBody(param)

        launchRequest(
            {
                val response = ApiRepository.pollWalkTrip(head, body)
                handleResponseData(
                    response,
                    {
                        requesting.set(false)
                        // A success with null data is reported as a network failure instead of
                        // being dropped.
                        it.data?.let { status -> statusResult.value = status }
                            ?: run { netInvalidEvent.value = true }
                    },
                    {
                        requesting.set(false)
                        // Code 3 is handled silently and reported as not consumed
                        when (it.code) {
                            // Code 2016 raises conflictEvent instead of netInvalidEvent; any code
                            // other than 2016 and 3 falls to netInvalidEvent.
                            2016 -> {
                                conflictEvent.value = true
                                true
                            }

                            3 -> false
                            else -> {
                                netInvalidEvent.value = true
                                true
                            }
                        }
                    }
                )
            },
            catchBlock = {
                requesting.set(false)
                netInvalidEvent.value = true
                true
            }
        )
    }
}
