package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * Each call resolves serviceOf() anew and returns its result unchanged; nothing here catches
 * exceptions, so a failed request surfaces in the calling coroutine.
 */
object ApiRepository {

    suspend fun fetchTripScore(
        headMap: Map<String, Any?>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<TripScoreBean> {
        return serviceOf().getLockTripScore(
            headMap,
            paramsMap
        )
    }

    /**
     * This header map may hold null values, unlike vnCardInfoPage, eventRewardResult,
     * walkRewardHistoryPage and linePayEnquiry, which take non-null values only.
     */
    private suspend fun plainHeaderCall(headMap: Map<String, Any?>): ResultVo =
        serviceOf().checkInChallenge(headMap)

    private suspend fun headerBodyCall(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultVo =
        serviceOf().reportFirstScanEBike(headMap, reqBody)

    private suspend fun coffeeCouponRedeemStatus(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultDataVo<CoffeeCouponRedeemStatusBean> =
        serviceOf().getCouponStatus(headMap, reqBody)

    suspend fun vnCardInfoPage(headMap: Map<String, Any>): ResultPageDataVo<VnCardInfo> {
        return serviceOf().getAppotaCards(headMap)
    }

    suspend fun eventRewardResult(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<EventRewardResultBean> =
        serviceOf().getSbsDrawDetail(headMap, paramsMap)

    private suspend fun walkRewardHistoryPage(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<WalkRewardHisBean> {
        return serviceOf().getWalkEventRewardPage(headMap, paramsMap)
    }

    /**
     * tradeNo travels as its own argument rather than inside a parameter map.
     */
    private suspend fun linePayEnquiry(
        headMap: Map<String, Any>,
        tradeNo: String
    ): ResultDataVo<LinePayEnquiryResp> {
        return serviceOf().getLinePayEnquiry(headMap, tradeNo)
    }

    /**
     * Despite the generic name, this always issues unbindThirdParty; it is the public entry for
     * that request.
     */
    suspend fun headerRequestBodyCall(
        headMap: Map<String, Any?>,
        requestBody: RequestBody
    ): ResultVo {
        return serviceOf().unbindThirdParty(headMap, requestBody)
    }

    private suspend fun headerBodyUploadCall(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultVo =
        serviceOf().checkPayMobile(headMap, reqBody)

    private suspend fun headerBodyPostCall(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultVo =
        serviceOf().reportFirstScanScooter(headMap, reqBody)

    private suspend fun couponInfoPage(
        headMap: Map<String, Any?>,
        map: HashMap<String, Any>
    ): ResultPageDataVo<CouponInfo> =
        serviceOf().getUserCouponsPage(headMap, map)
}
