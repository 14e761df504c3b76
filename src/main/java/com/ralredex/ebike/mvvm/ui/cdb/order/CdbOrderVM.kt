/*
 * Runs the order screen's server calls and publishes their results to the view through observable
 * MutableResult fields. Each action first checks meetBaseCondition and builds a token header,
 * using an empty string when the login token is null. It then shows the progress indicator and
 * calls ApiRepository inside launchRequest, and the response handlers write into the private
 * fields that the getters expose. All methods except purchasePass hide the progress indicator in a
 * finallyBlock. purchasePass hides it in each of its success, error and catch branches.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

import android.text.TextUtils
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CdbScoreBean
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.bean.data.parms.CdbScoreAddParam
import com.ralredex.ebike.bean.data.parms.CdbScoreCheckParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo
import com.ralredex.lib_base.bean.cdb.CdbShopInfo

class CdbOrderVM:BaseViewModel(){

    /**
     * The getters return these same instances, so the view observes the values written here
     * directly.
     */
    private val overOrderInfo = MutableResult<CdbOverOrderInfo>()
    private val shopInfo = MutableResult<CdbShopInfo>()
    private var scoreBean = MutableResult<CdbScoreBean>()
    /**
     * Raised only by checkScore when the server answers with error code 4012.
     */
    private var alertFlag = MutableResult<Boolean>()
    private var successFlag = MutableResult<Boolean>()
    private val message = MutableResult<String>()
    private val ridePassCard = MutableResult<RidePassCard>()
    /**
     * Raised by purchasePass when the base condition fails, the data is null, the error code is
     * anything but 3, or the request throws.
     */
    private val failFlag = MutableResult<Boolean>()



    /**
     * If the base condition fails this returns without touching any result, so the view gets no
     * signal.
     */
    fun checkScore(param: CdbScoreCheckParam){
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }

        val headMap = RequestHeaders.tokenHeader(param.loginToken ?:"")

        val params =  ParamBuilder.orderStatusParams(
            param.orderId
        )

        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getCdbOrderScore(
                    headMap,
                    params
                )
                handleResponseData(response, {
                    // Null data leaves scoreBean unchanged, so observers see no new value.
                    it.data?.let {
                        scoreBean.value = it
                    }
                },{ error ->
                    if (error.code == 4012) {
                        alertFlag.value = true
                        return@handleResponseData true
                    }
                    return@handleResponseData false
                })
            },

            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    /**
     * Only success is handled here: successFlag becomes true, and errors fall through to
     * handleResponse's own handling.
     */
    fun addScore(param: CdbScoreAddParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }

        val headMap = RequestHeaders.tokenHeader(param.loginToken?:"")
        // The whole param goes into the request body, while the token goes only into the header.
        val body = RequestBodyBuilder.buildCdbScoreBody(param)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.addCdbOrderScore(
                    headMap,
                    body
                )
                handleResponse(response, {
                    successFlag.value = true
                })

            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    fun loadOrderDetail(params: CdbOrderDetailParam){
        if (!meetBaseCondition(params.netValid, params.loginToken)) {
            return
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing orderId skips the
        // request without any signal.
        if(TextUtils.isEmpty(params.orderId)){
            return
        }
        val headMap = RequestHeaders.tokenHeader(
            params.loginToken ?: ""
        )
        val paramMap = ParamBuilder.orderDetailParams(
            params.orderId
        )
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getCdbOrderById(
                    headMap,
                    paramMap
                )
                handleResponseData(response, {
                    // As in checkScore, null data publishes nothing.
                    it.data?.let {
                        overOrderInfo.value = it
                    }
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )

    }


    fun getMessage(): MutableResult<String> {
        return message
    }

    fun getScoreBean(): MutableResult<CdbScoreBean> {
        return scoreBean
    }

    fun getAlertFlag(): MutableResult<Boolean> {
        return alertFlag
    }

    fun getOverOrderInfo(): MutableResult<CdbOverOrderInfo> {
        return overOrderInfo
    }

    fun purchasePass(param: PassParam){
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // Unlike the other actions, a failed base condition is reported here through failFlag.
            failFlag.value = true
            return
        }

        showPb.value = ""

        val headMap = RequestHeaders.tokenHeader(param.loginToken ?:"")
        val passParam = ParamBuilder.passTypeParams(param.passType)
        // There is no finallyBlock, so every branch below must hide the progress indicator itself.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getPassList(
                    headMap,
                    passParam
                )

                handleResponseData(response,{
                    hidePb.value = true
                    if(it.data != null){
                        // The !! follows the null check on the same property in the if above.
                        ridePassCard.value = it.data!!
                    } else {
                        failFlag.value = true
                    }
                },{
                    hidePb.value = true
                    // Code 3 returns false without raising failFlag. Any other code raises it and
                    // returns true.
                    if(it.code == 3){
                        false
                    }else{
                        failFlag.value = true
                        true
                    }

                })

            },

            catchBlock = {
                hidePb.value = true
                failFlag.value = true
                true
            }

        )

    }

    fun getSuccessFlag(): MutableResult<Boolean> {
        return successFlag
    }

    fun getRidePassCard(): MutableResult<RidePassCard> {
        return ridePassCard
    }

    fun getFailFlag(): MutableResult<Boolean> {
        return failFlag
    }


    /**
     * On success the server's msg text is published through message.
     */
    fun submitFeedback(param: FeedbackParams){
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }

        showPb.value = ""

        val headMap = RequestHeaders.tokenHeader(param.loginToken ?:"")
        val body = RequestBodyBuilder.buildFeedbackListBody(param)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.submitFeedback(
                    headMap,
                    body
                )
                handleResponse(response, {
                    message.value = it.msg
                })
            },
            finallyBlock = {
                hidePb.value = true
            },

            )
    }


}
