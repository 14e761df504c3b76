package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PassKeyRegisterBean
import com.ralredex.ebike.bean.data.RouteRewardBean
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.gold.GoldParkingBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.ebike.bean.data.passkeybean.PassKeyBindBean
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import okhttp3.RequestBody

/**
 * Each call gets the service from serviceOf() and returns its result unchanged. Return types are
 * inferred from the service methods, so changing a service signature changes these too.
 */
object ApiRepository {
    /**
     * Query parameters must be a HashMap, while headers accept any Map.
     */
    suspend fun getNearestGoldParkings(headMap:Map<String, Any>,paramsMap:HashMap<String, Any>) = serviceOf().getNearestGoldParking(headMap,paramsMap)
    suspend fun getPassKeyRegisterOptions(headMap:Map<String, Any>) = serviceOf().getPassKeyRegisterOptions(headMap)
    /**
     * Calls getUserDetail; the name here differs from the service method it forwards to.
     */
    suspend fun getUserInfoDeposit(headMap:Map<String, Any>) = serviceOf().getUserDetail(headMap)
    suspend fun createOmiseCharge(headMap:Map<String, Any>, reqBody: RequestBody) = serviceOf().createOmiseCharge(headMap,reqBody)
    /**
     * The body is passed through exactly as the caller built it.
     */
    suspend fun doLogin(headMap:Map<String, Any>, reqBody: RequestBody) = serviceOf().login(headMap,reqBody)
    suspend fun pauseWalkTrip(headMap:Map<String, Any>, reqBody: RequestBody) = serviceOf().pauseWalkTrip(headMap,reqBody)
    suspend fun refundCdbDeposit(headMap:Map<String, Any>, requestBody: RequestBody) = serviceOf().refundCdbDeposit(headMap,requestBody)
    /*路线奖励油详情*/
    suspend fun getExploreRewardDetail(headMap:Map<String, Any>,paramsMap:HashMap<String, Any>) = serviceOf().getExploreRewardDetail(headMap,paramsMap)
    suspend fun getOngoingCdbOrderDetail(headMap:Map<String, Any>,paramMap:HashMap<String, Any>) = serviceOf().getOngoingCdbOrderDetail(headMap,paramMap)
    suspend fun getHomePageTip(headMap:Map<String, Any>) = serviceOf().getHomePageTip(headMap)
    suspend fun getPassKeyList(headMap:Map<String, Any>) = serviceOf().getPassKeyList(headMap)
    /*查询用户正在进行中的步行行程*/
    suspend fun getActiveWalkTrip(headMap:Map<String, Any>) = serviceOf().getActiveWalkTrip(headMap)
}
