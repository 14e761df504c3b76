/*
 * Requests a dragon card draw for a trip and publishes the outcome on two observable results.
 * drawDragon checks base conditions, builds a token header and trip-id body, and runs the
 * repository call in launchRequest; returned data goes to drawResult, while missing data, most
 * error codes and exceptions set drawFailed.
 */
package com.ralredex.ebike.mvvm.ui.dragon

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.DragonDrawResultBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class DragonVM : BaseViewModel() {

    val drawResult = MutableResult<DragonDrawResultBean>()
    val drawFailed = MutableResult<Boolean>()

    /**
     * 抽龙卡
     */
    fun drawDragon(tripId: Long, multiValidate: Boolean, token: String?) {
        if (!meetBaseCondition(multiValidate, token)) return

        val headers = RequestHeaders.tokenHeader(token!!)
        val body = RequestBodyBuilder.buildTripIdBody(tripId)

        launchRequest(
            tryBlock = {
                val vo = ApiRepository.drawTreasureHuntingCard(headers, body)
                handleResponseData<DragonDrawResultBean>(vo, { rsp ->
                    val data = rsp.data
                    if (data != null) {
                        drawResult.value = data
                    } else {
                        // A successful response with null data counts as a failure, not as an
                        // empty result.
                        drawFailed.value = true
                    }
                }, { rsp: ResultDataVo<DragonDrawResultBean> ->
                    if (rsp.code == 3) {
                        return@handleResponseData false
                    } else {
                        drawFailed.value = true
                        return@handleResponseData true
                    }
                })
            },
            catchBlock = {
                drawFailed.value = true
                true
            }
        )
    }
}
