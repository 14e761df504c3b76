package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.TransactionDetailBean
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.DeliveryBean
import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.ebike.bean.data.walk.WalkFourteenBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import okhttp3.RequestBody

/**
 * Singleton object, so every caller shares one instance. Each method hands its maps and body to a
 * single apiService call inside invokeNet and adds no logic of its own.
 */
object ApiRepository : BaseRepository() {
    // 获取停车区域列表
    suspend fun getParkingList(
        headMap: MutableMap<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo> {
        return invokeNet { apiService.getFamilyNearbyParkAreas(headMap, paramsMap) }
    }


    // 获取Ride Pass卡片列表
    suspend fun getRidePassCard(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultDataVo<RidePassCard> {
        return invokeNet { apiService.getPassList(headMap, paramsMap) }
    }

    // 获取交易详情信息
    suspend fun getTransactionDetail(headMap: Map<String, Any>, paramHead: HashMap<String, Any>):
            ResultDataVo<TransactionDetailBean> {
        // paramHead goes in as the second argument of getBillDetail, the slot other methods fill
        // with their parameter map.
        return invokeNet { apiService.getBillDetail(headMap, paramHead) }
    }

    // 登出: 需要登出当前用户的账号
    suspend fun logout(headMap: Map<String, Any>, requestBody: RequestBody): ResultDataVo<UserToken> {
        return invokeNet { apiService.logout(headMap, requestBody) }
    }

    // 添加收货地址信息
    suspend fun addDelivery(headMap: MutableMap<String, Any>, reqBody: RequestBody): ResultDataVo<DeliveryBean> {
        return invokeNet { apiService.addShippingAddress(headMap, reqBody) }
    }

    // 获取预约历史订单信息
    suspend fun getReservationHistory(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>):
            ResultPageDataVo<VehicleReservationHistoryBean> {
        return invokeNet { apiService.getReserveOrderHistory(headMap, paramsMap) }
    }

    // 上报蓝牙开锁失败信息
    suspend fun reportBleUnlockFail(headMap: Map<String, Any>, body: RequestBody): ResultVo {
        return invokeNet { apiService.reportBleUnlockFail(headMap, body) }
    }

    // 绑定路线
    suspend fun bindRouteTrip(headMap: Map<String, Any>, body: RequestBody): ResultVo {
        return invokeNet { apiService.bindRouteTrip(headMap, body) }
    }

    /**
     * 查询购物车信息
     */
    suspend fun getAddToCart(headMap: Map<String, Any>): ResultDataVo<CartInfo> {
        // Only headers are sent; there is no request body or parameter map.
        return invokeNet { apiService.getCart(headMap) }
    }

    /**
     * 功能和getParkingList() 接近，返回停放区域分页列表
     */
    suspend fun getAllowCrashPark(headMap: Map<String, Any?>, paramMap: HashMap<String, Any?>):
            ResultPageDataVo<ParkAreaInfo> {
        // Unlike getParkingList, this accepts null map values and calls getFamilyNearbyParks
        // rather than getFamilyNearbyParkAreas.
        return invokeNet { apiService.getFamilyNearbyParks(headMap, paramMap) }
    }

    // 获取14天走路信息
    suspend fun getWalkFourteen(headMap: Map<String, Any>): ResultDataVo<WalkFourteenBean> {
        // Only headers are sent here; no parameter map is taken.
        return invokeNet { apiService.getWalkStatsInfo(headMap) }
    }

    // 获取预签名上传url
    suspend fun getPreSignedUploadUrl(headMap: Map<String, Any>, paramMap: HashMap<String, Any>):
            ResultPageDataVo<UploadUrlInfo> {
        // Upload URLs come back as a paged result rather than a single item.
        return invokeNet { apiService.getPreSignedUploadUrl(headMap, paramMap) }
    }
}
