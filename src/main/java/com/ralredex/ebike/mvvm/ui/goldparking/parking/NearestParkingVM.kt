/*
 * Fetches the nearest gold parking point for a coordinate and publishes it to observers through
 * parkingResult, showing the progress indicator before the request and hiding it once the request
 * finishes.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.parking

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.gold.GoldParkingBean
import com.ralredex.ebike.bean.data.parms.NearestParkingParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders

/**
 *Describe: 最近停车点ViewModel
 *
 */
class NearestParkingVM : BaseViewModel() {

    val parkingResult = MutableResult<GoldParkingBean>()

    /**
     *  最近金牌停车点接口
     */
    fun fetchNearestParking(param: NearestParkingParam) {
        // Returns before the progress indicator is shown, and the !! below relies on this check
        // having refused a null loginToken.
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken
            )
        )
            return
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(param.loginToken!!)
        val mapParams = ParamBuilder.coordinateParams(param.lat,param.lng)
        launchRequest({
            val resultDataVo = ApiRepository.getNearestGoldParking(headMap,mapParams)

            handleResponseData(resultDataVo, {
                // A null payload is skipped, so observers get no new value rather than a null one.
                val data = (it.data as GoldParkingBean?)
                if (data != null) {
                    parkingResult.value = data
                }
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }
}
