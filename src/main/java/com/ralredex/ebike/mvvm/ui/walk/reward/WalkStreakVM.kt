/*
 * Loads the walk check-in record for the logged-in user and publishes it through checkInResult,
 * showing a progress indicator while the request runs.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.walk.WalkCheckInBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestHeaders

class WalkStreakVM : BaseViewModel() {
    val checkInResult = MutableResult<WalkCheckInBean>()

    fun loadCheckIn(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        // Set only after the guard passes, so a rejected call never shows an indicator that
        // finallyBlock must hide.
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest(
            {
                val result = ApiRepository.getWalkCheckIns(headers)
                handleResponseData(result, {
                    // A null data field leaves checkInResult unchanged.
                    it.data?.let { data ->
                        checkInResult.value = data
                    }
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }
}
