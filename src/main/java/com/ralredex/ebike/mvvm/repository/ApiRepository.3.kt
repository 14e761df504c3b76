package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CdbScoreBean
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean
import com.ralredex.ebike.bean.data.InviteFriendCompleteBean
import com.ralredex.ebike.bean.data.ScenicInfoBean
import com.ralredex.ebike.bean.data.TripAdvertVo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.cdb.CdbShopInfo
import okhttp3.RequestBody

/**
 * Stateless wrappers around the service from getApiService(), which is looked up on every call. No
 * call catches anything, so network or parse failures surface in the calling coroutine.
 */
object ApiRepository {

    suspend fun fetchScenicInfo(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<ScenicInfoBean> {
        return getApiService().getSpotDetailInfo(headMap, paramsMap)
    }

    suspend fun fetchCdbScore(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<CdbScoreBean> {
        return getApiService().getCdbOrderScore(headMap, paramsMap)
    }

    suspend fun fetchChallengePoints(headMap: Map<String, Any>): ResultDataVo<ChallengePoints> {
        return getApiService().getChallengePoints(headMap)
    }

    /**
     * Unlike the other fetches, this returns the paged wrapper ResultPageDataVo.
     */
    suspend fun fetchChallengePointsHistory(
        headMap: Map<String, Any>,
        paramMap: HashMap<String, Any>
    ): ResultPageDataVo<ChallengePointsHistroyBean> {
        return getApiService().getChallengePointsHistory(headMap, paramMap)
    }

    suspend fun fetchInviteFriendComplete(headMap: Map<String, Any>): ResultDataVo<InviteFriendCompleteBean> {
        return getApiService().getInviteCodeCount(headMap)
    }

    suspend fun fetchWalkDetail(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<WalkDetailBean> {
        return getApiService().getWalkTrip(headMap, paramsMap)
    }

    suspend fun fetchTripAdvert(
        headMap:Map<String, Any>,
        paramMap: HashMap<String, Any>
    ): ResultDataVo<TripAdvertVo>{
        return getApiService().getTripAdvert(headMap,paramMap)
    }

    suspend fun fetchShopInfo(headMap:Map<String, Any>,
                              paramMap: HashMap<String, Any>):ResultDataVo<CdbShopInfo>{
        return getApiService().queryCdbShop(headMap, paramMap)
    }


    /**
     * Despite the generic name, this always calls redeemPass. The caller must build the request
     * body.
     */
    suspend fun postBodyResult(
        headMap: Map<String, Any>,
        reqBody: RequestBody
    ): ResultVo {
        return getApiService().redeemPass(headMap, reqBody)
    }

    /**
     * Calls loginFacebookMobile and returns the token inside ResultDataVo.
     */
    suspend fun postUserToken(
        headMap: Map<String, Any>,
        reqBody: RequestBody
    ): ResultDataVo<UserToken> {
        return getApiService().loginFacebookMobile(headMap, reqBody)
    }

    /**
     * This always calls redeemBalance, not a general send.
     */
    suspend fun sendBodyResult(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
        return getApiService().redeemBalance(headMap, reqBody)
    }

    /**
     * Calls reportCdbIssue. The HTTP method is whatever the service declares, whatever the name
     * says.
     */
    suspend fun putBodyResult(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo {
        return getApiService().reportCdbIssue(headMap, requestBody)
    }

}
