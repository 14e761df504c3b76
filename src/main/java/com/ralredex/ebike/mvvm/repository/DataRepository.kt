package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.mvvm.api.Api
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import okhttp3.RequestBody

/**
 * 数据管理类
 */
object DataRepository {
    /**
     * Each request class implements the suspend function type, so an instance can be passed
     * wherever a suspend () -> ResultVo lambda is expected. Building it only captures the headers
     * and body. The network call runs on each invoke(), so invoking twice sends two requests.
     */
    class AcDeleteNews(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultVo {
        override suspend fun invoke(): ResultVo {
            return getApi().acDeleteNews(headMap, reqBody)
        }
    }

    class EmailBindLogin(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultDataVo<UserToken> {
        override suspend fun invoke(): ResultDataVo<UserToken> {
            return getApi().emailBindLogin(headMap, reqBody)
        }
    }

    class EmailLogin(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultDataVo<UserToken> {
        override suspend fun invoke(): ResultDataVo<UserToken> {
            return getApi().emailLogin(headMap, reqBody)
        }
    }

    class GoFeedBack(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultVo {
        override suspend fun invoke(): ResultVo {
            return getApi().goFeedBack(headMap, reqBody)
        }
    }

    /**
     * Unlike most classes here, this header map has non-null values, so callers cannot put null
     * entries in it.
     */
    class GetStoreCouponSubmitInfo(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<StoreSubmitInfo> {
        override suspend fun invoke(): ResultDataVo<StoreSubmitInfo> {
            return getApi().getStoreCouponSubmitInfo(headMap, reqBody)
        }
    }

    class GetChallengePoints(private val headMap: Map<String, Any?>) :
        suspend () -> ResultDataVo<ChallengePoints> {
        override suspend fun invoke(): ResultDataVo<ChallengePoints> {
            return getApi().getChallengePoints(headMap)
        }
    }


    class AwOrderChangeAddress(private val headMap: Map<String, Any>, private val reqBody: RequestBody) :
        suspend () -> ResultDataVo<ShopOrderInfo> {
        override suspend fun invoke(): ResultDataVo<ShopOrderInfo> {
            return getApi().awOrderChangeAddress(headMap, reqBody)
        }
    }

    class WalkStatusPoll(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<WalkStatusBean> {
        override suspend fun invoke(): ResultDataVo<WalkStatusBean> {
            return getApi().walkStatusPoll(headMap, reqBody)
        }
    }

    /**
     * Sends its parameters as a map instead of a RequestBody.
     */
    class GetNearSbsParkingArea(
        private val headMap: Map<String, Any>,
        private val paramsMap: java.util.HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<ParkAreaInfo> {
        override suspend fun invoke(): ResultPageDataVo<ParkAreaInfo> {
            return getApi().getNearSBSParkingArea(headMap, paramsMap)
        }
    }

    private fun getApi() = loadApi

    /**
     * Built on the first getApi() call, not when DataRepository loads. The default lazy is
     * synchronized, so concurrent first calls still create only one Api instance, which every
     * request class then reuses.
     */
    private val loadApi by lazy {
        RetrofitManager.getInstance().createApi(Api::class.java)
    }

}
