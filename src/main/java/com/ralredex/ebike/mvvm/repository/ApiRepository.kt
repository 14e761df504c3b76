package com.ralredex.ebike.mvvm.repository

import api2.EbikeApi
import app.net.ApiConfig
import com.ralredex.ebike.bean.SuperPassCouponRewardBean
import com.ralredex.ebike.bean.data.ActiveTripInfo
import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.ebike.bean.data.CdbScoreBean
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean
import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo
import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CommDrawChanceBean
import com.ralredex.ebike.bean.data.CouponApplyInfo
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.ebike.bean.data.CreditInfo
import com.ralredex.ebike.bean.data.DragonDrawChanceBean
import com.ralredex.ebike.bean.data.DragonDrawResultBean
import com.ralredex.ebike.bean.data.ExpCouponBean
import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.ebike.bean.data.FomoWxPayInfo
import com.ralredex.ebike.bean.data.HomeSuperRewardBean
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.ebike.bean.data.InviteFriendCompleteBean
import com.ralredex.ebike.bean.data.InvoiceDownloadBean
import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.ebike.bean.data.LinePayResp
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.bean.data.MothBillInfo
import com.ralredex.ebike.bean.data.NearLockParkInfo
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.ebike.bean.data.PassKeyAuthBean
import com.ralredex.ebike.bean.data.PassKeyRegisterBean
import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo
import com.ralredex.ebike.bean.data.PayOneDrawResult
import com.ralredex.ebike.bean.data.RedeemUsualBean
import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.ebike.bean.data.ReverseGeoBean
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.RouteCheckInBean
import com.ralredex.ebike.bean.data.RouteRewardBean
import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.ebike.bean.data.ScenicInfoBean
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean
import com.ralredex.ebike.bean.data.ScenicSpotCheckInBean
import com.ralredex.ebike.bean.data.ScenicSpotCheckInHistoryBean
import com.ralredex.ebike.bean.data.ShareInfo
import com.ralredex.ebike.bean.data.SmsCodeBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean
import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.ebike.bean.data.TransactionDetailBean
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.TripAdvertVo
import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.ebike.bean.data.UnLockIdInfo
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.ebike.bean.data.VietQrPayResultBean
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.ZaloQrPayResultBean
import com.ralredex.ebike.bean.data.car.EvCarBookOrderItemInfo
import com.ralredex.ebike.bean.data.car.EvCarCategoryInfo
import com.ralredex.ebike.bean.data.car.EvCarDetailBean
import com.ralredex.ebike.bean.data.car.EvCarHomeTipsBean
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.bean.data.car.EvCarOrderMergeItemInfo
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderDetail
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderItemInfo
import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.ebike.bean.data.gold.GoldParkingBean
import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.ebike.bean.data.passkeybean.PassKeyBindBean
import com.ralredex.ebike.bean.data.redesign.AcInvoiceBean
import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.ebike.bean.data.redesign.AcRewradBean
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.ebike.bean.data.shop.CartCountBean
import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.bean.data.shop.DeliveryBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.ebike.bean.data.walk.WalkCheckInBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkFourteenBean
import com.ralredex.ebike.bean.data.walk.WalkPathBean
import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.ebike.bean.data.walk.WalkStartBean
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.ebike.mvvm.base.RequestHelper
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo
import com.ralredex.lib_base.bean.cdb.CdbShopInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import com.ralredex.lib_base.bean.data.ScenicSpotBean
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Singleton that both implements EbikeApi and holds an EbikeApi instance in service. Every
 * override must call service.<name>. An unqualified call to the same name inside the wrapper
 * lambda binds to this object's own override, so the method would call itself without end.
 */
object ApiRepository : RequestHelper(), EbikeApi {
    /**
     * Built on first access, not when the object is loaded, so ApiConfig only has to be ready
     * before the first request. Kotlin's default lazy is synchronized, so concurrent first calls
     * still share one instance.
     */
    val service: EbikeApi by lazy { createService() }

    /**
     * 创建 EbikeApi 接口实例
     * @return 接口实例
     */
    private fun createService(): EbikeApi {
        // The instance returned here receives every call forwarded by the overrides below. This
        // object adds only the RequestHelper wrapping around those calls.
        return ApiConfig.getInstance().createService(EbikeApi::class.java)
    }

    /** The same service under the names the helpers below and their callers use. */
    val apiService: EbikeApi get() = service
    val api: EbikeApi get() = service
    fun serviceOf(owner: ApiRepository = this): EbikeApi = owner.service

    private suspend fun <T> invokeNet(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }

    /* Further names its callers use for the service's calls. */
    suspend fun fetchNearParkPage(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getFamilyNearbyParks(headMap, paramsMap)
    suspend fun fetchPageData(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getRewardActivityPage(headMap, paramsMap)
    suspend fun getActiveTrip(headMap: Map<String, Any?>?) = getActiveLockTrip(headMap)
    suspend fun getCdbDepositInfo(headMap: Map<String, Any?>?) = getCdbDepositDetail(headMap)
    suspend fun getCdbOrderInfo(headMap: Map<String, Any?>?) = getOngoingCdbOrder(headMap)
    // Event type 1 is the SBS (treasure-hunting) event and any other the gold parking event, as the history and draw pages read it.
    suspend fun getCurrentEventForType1(headMap: Map<String, Any?>?) = getSbsEvent(headMap)
    suspend fun getCurrentEventForOtherTypes(headMap: Map<String, Any?>?) = getGoldEvent(headMap)
    suspend fun getChanceListForType1(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getSbsChanceHistoryPage(headMap, paramsMap)
    suspend fun getChanceListForOtherTypes(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getGoldChanceHistoryPage(headMap, paramsMap)
    suspend fun getOwnCouponDetail(headMap: Map<String, Any?>?, body: RequestBody?) = getStoreUserCoupon(headMap, body)
    suspend fun redeemOwnCoupon(headMap: Map<String, Any?>?, body: RequestBody?) = getCouponStatus(headMap, body)
    suspend fun writeOff(headMap: Map<String, Any?>?, body: RequestBody?) = redeemStoreAdmin(headMap, body)
    suspend fun getPassAutoRenewDetail(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getAutoRenewInfo(headMap, paramsMap)
    suspend fun getPayOneDrawResult(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = startPayAnyOneDraw(headMap, paramsMap)
    suspend fun getRideStatus(headMap: Map<String, Any?>?, body: RequestBody?) = pollTripStatus(headMap, body)
    suspend fun getSpecifiedTripInfo(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getTripWithLock(headMap, paramsMap)
    suspend fun getTomTomReverseGeocode(url: String) = getTomTomMap(url)
    suspend fun reverseGeocode(paramsMap: Map<String, Any?>?) = getCountryArea(paramsMap)
    suspend fun getVnCards(headMap: Map<String, Any?>?) = getAppotaCards(headMap)
    // The inbox row's menu action sends the message's id: user/msg/deleteInfo (readAll takes no id; the host calls it).
    suspend fun markNewsRead(headMap: Map<String, Any?>?, body: RequestBody?) = postForResult(headMap, body)
    suspend fun saveSearchRecord(headMap: Map<String, Any?>?, body: RequestBody?) = searchUserMap(headMap, body)
    suspend fun searchCdb(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getCdbShopList(headMap, paramsMap)

    /**
     * Singleton object, so every caller shares one instance. Each method hands its maps and body to a
     * single apiService call inside invokeNet and adds no logic of its own.
     */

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


    // 添加收货地址信息
    suspend fun addDelivery(headMap: MutableMap<String, Any>, reqBody: RequestBody): ResultDataVo<DeliveryBean> {
        return invokeNet { apiService.addShippingAddress(headMap, reqBody) }
    }

    // 获取预约历史订单信息
    suspend fun getReservationHistory(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>):
            ResultPageDataVo<VehicleReservationHistoryBean> {
        return invokeNet { apiService.getReserveOrderHistory(headMap, paramsMap) }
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


    /**
     * Each call gets the service from serviceOf() and returns its result unchanged. Return types are
     * inferred from the service methods, so changing a service signature changes these too.
     */

    /**
     * Query parameters must be a HashMap, while headers accept any Map.
     */
    suspend fun getNearestGoldParkings(headMap:Map<String, Any>,paramsMap:HashMap<String, Any>) = serviceOf().getNearestGoldParking(headMap,paramsMap)
    /**
     * Calls getUserDetail; the name here differs from the service method it forwards to.
     */
    suspend fun getUserInfoDeposit(headMap:Map<String, Any>) = serviceOf().getUserDetail(headMap)
    /**
     * The body is passed through exactly as the caller built it.
     */
    suspend fun doLogin(headMap:Map<String, Any>, reqBody: RequestBody) = serviceOf().login(headMap,reqBody)

    /**
     * Stateless wrappers around the service from getApiService(), which is looked up on every call. No
     * call catches anything, so network or parse failures surface in the calling coroutine.
     */

    suspend fun fetchScenicInfo(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<ScenicInfoBean> {
        return apiService.getSpotDetailInfo(headMap, paramsMap)
    }

    suspend fun fetchCdbScore(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<CdbScoreBean> {
        return apiService.getCdbOrderScore(headMap, paramsMap)
    }

    suspend fun fetchChallengePoints(headMap: Map<String, Any>): ResultDataVo<ChallengePoints> {
        return apiService.getChallengePoints(headMap)
    }

    /**
     * Unlike the other fetches, this returns the paged wrapper ResultPageDataVo.
     */
    suspend fun fetchChallengePointsHistory(
        headMap: Map<String, Any>,
        paramMap: HashMap<String, Any>
    ): ResultPageDataVo<ChallengePointsHistroyBean> {
        return apiService.getChallengePointsHistory(headMap, paramMap)
    }

    suspend fun fetchInviteFriendComplete(headMap: Map<String, Any>): ResultDataVo<InviteFriendCompleteBean> {
        return apiService.getInviteCodeCount(headMap)
    }

    suspend fun fetchWalkDetail(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<WalkDetailBean> {
        return apiService.getWalkTrip(headMap, paramsMap)
    }

    suspend fun fetchTripAdvert(
        headMap:Map<String, Any>,
        paramMap: HashMap<String, Any>
    ): ResultDataVo<TripAdvertVo>{
        return apiService.getTripAdvert(headMap,paramMap)
    }

    suspend fun fetchShopInfo(headMap:Map<String, Any>,
                              paramMap: HashMap<String, Any>):ResultDataVo<CdbShopInfo>{
        return apiService.queryCdbShop(headMap, paramMap)
    }


    /**
     * Despite the generic name, this always calls redeemPass. The caller must build the request
     * body.
     */
    suspend fun postBodyResult(
        headMap: Map<String, Any>,
        reqBody: RequestBody
    ): ResultVo {
        return apiService.redeemPass(headMap, reqBody)
    }

    /**
     * Calls loginFacebookMobile and returns the token inside ResultDataVo.
     */
    suspend fun postUserToken(
        headMap: Map<String, Any>,
        reqBody: RequestBody
    ): ResultDataVo<UserToken> {
        return apiService.loginFacebookMobile(headMap, reqBody)
    }

    /**
     * This always calls redeemYuuBalance, not a general send.
     */
    suspend fun sendBodyResult(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
        return apiService.redeemYuuBalance(headMap, reqBody)
    }

    /**
     * Calls reportCdbIssue. The HTTP method is whatever the service declares, whatever the name
     * says.
     */
    suspend fun putBodyResult(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo {
        return apiService.reportCdbIssue(headMap, requestBody)
    }

    /**
     * Each call resolves serviceOf() anew and returns its result unchanged; nothing here catches
     * exceptions, so a failed request surfaces in the calling coroutine.
     */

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

    /**
     * A singleton, so api is created once, when ApiRepository is first used, and every request class
     * below shares it.
     */

    /**
     * Each request class only holds its arguments. The network call runs on every invoke and
     * nothing is cached, so invoking twice sends the request twice.
     */
    class SimpleResultRequest(
        private val headMap: Map<String, Any?>,
        private val reqBody: RequestBody
    ) {
        // invoke suspends, so it must be called from a coroutine or another suspend function.
        suspend operator fun invoke(): ResultVo =
            api.reportBleDeviceInfo(headMap, reqBody)
    }

    class UserInfoRequest(
        private val headMap: Map<String, Any?>,
        private val requestBody: RequestBody
    ) {
        suspend operator fun invoke(): ResultDataVo<UserInfo> =
            api.updateUser(headMap, requestBody)
    }

    class CurrentEventRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<CurrentEventBean> =
            api.getGoldEvent(headMap)
    }

    /**
     * The params map is stored by reference, not copied. Any change the caller makes to it before
     * invoke is included in the request.
     */
    class ChanceHistoryRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<ChanceHistoryBean> =
            api.getGoldChanceHistoryPage(headMap, paramsMap)
    }


    class CdbJgPageRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<CdbJg> =
            api.getNearbyCdbShops(headMap, paramsMap)
    }

    class PickUpAddressPageRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<PickUpAddress> =
            api.getPickUpAddresses(headMap, paramsMap)
    }


    class VersionUpdateRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<VersionUpdateInfo> =
            api.checkVersion(headMap)
    }

    class AsiaPayRequest(
        private val headMap: Map<String, Any?>,
        private val requestBody: RequestBody
    ) {
        suspend operator fun invoke(): ResultDataVo<AsiaPayResp> =
            api.payAsia(headMap, requestBody)
    }


    /**
     * tradeNo is passed through unchanged, with no check for an empty value.
     */
    class VietQrPayResultRequest(
        private val headMap: Map<String, Any?>,
        private val tradeNo: String
    ) {
        suspend operator fun invoke(): ResultDataVo<VietQrPayResultBean> =
            api.getVietQrPayResult(headMap, tradeNo)
    }

    class AcRewardListRequest(
        private val headMap: Map<String, Any?>,
        private val paramMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<AcRewradBean> =
            api.getRewardActivityPage(headMap, paramMap)
    }

    class AcInvoiceListRequest(
        private val headMap: Map<String, Any?>,
        private val paramMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<AcInvoiceBean> =
            api.getInvoiceActivityPage(headMap, paramMap)
    }

    /**
     * This request fetches the email tip bean through checkThUniLocation, with only the headers as
     * input.
     */
    class NewUserBindEmailTipRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<ThNewUserBindEmailTipBean> =
            api.checkThUniLocation(headMap)
    }

    /**
     * 页面与模型之间架起数据层接口
     */

    /**
     * Created on first use rather than when the object loads. The default lazy mode is
     * synchronized, so callers racing on the first request still share one instance.
     */
    private val ebikeApi: EbikeApi by lazy { serviceOf() }

    /**
     * Each get...Call only captures its arguments. No request is sent until the returned suspend
     * function is invoked, and it must be invoked from a coroutine.
     */
    fun getShopOrderSubmitCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<ShopOrderInfo> {
        return ShopOrderCall(headMap, reqBody)
    }

    fun getCheckoutPayCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<CheckoutPayResultInfo> {
        return CheckoutPayResultCall(headMap, reqBody)
    }

    fun getCartUpdateCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<CartUpdateBean> {
        return CartUpdateCall(headMap, reqBody)
    }

    /**
     * The param map is stored by reference, not copied. Entries changed after this call and before
     * invoke are what the request uses.
     */
    fun getAcRideListCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): suspend () -> ResultPageDataVo<AcRideBean> {
        return AcRideListCall(headMap, paramMap)
    }

    fun getCdbOrderCall(headMap: Map<String, Any>, requestBody: RequestBody): suspend () -> ResultDataVo<CdbOrderInfo> {
        return CdbOrderCall(headMap, requestBody)
    }

    fun getSmsCodeCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<SmsCodeBean> {
        return SmsCodeCall(headMap, reqBody)
    }

    /**
     * Only tradeNo identifies the payment being queried. An empty or stale value is passed through
     * unchecked.
     */
    fun getZaloQrPayResultCall(headMap: Map<String, Any>, tradeNo: String): suspend () -> ResultDataVo<ZaloQrPayResultBean> {
        return ZaloQrPayResultCall(headMap, tradeNo)
    }

    /**
     * Returns a bare ResultVo, which has no typed data payload, so callers can only read the
     * result status.
     */
    fun getShopMessageUnReadCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultVo {
        return GenericResultCall(headMap, reqBody)
    }

    fun getParkAreaListCall(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): suspend () -> ResultPageDataVo<ParkAreaInfo> {
        return ParkAreaListCall(headMap, paramsMap)
    }

    /**
     * Takes headers only; the request has no body or query parameters.
     */
    fun getCurrentEventCall(headMap: Map<String, Any>): suspend () -> ResultDataVo<CurrentEventBean> {
        return CurrentEventCall(headMap)
    }

    fun getNearLockParkListCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): suspend () -> ResultDataVo<NearLockParkInfo> {
        return NearLockParkCall(headMap, paramMap)
    }

    fun getInviteCodeCall(headMap: Map<String, Any>): suspend () -> ResultDataVo<ShareInfo> {
        return ShareInfoCall(headMap)
    }

    /**
     * Each call object can be invoked more than once. Every invoke makes a new request with the
     * same captured headers and body, so a retry resends identical input.
     */
    private class NearLockParkCall(
        private val headMap: Map<String, Any>,
        private val paramMap: HashMap<String, Any>
    ) : suspend () -> ResultDataVo<NearLockParkInfo> {
        /**
         * The API result is returned as is, with no status check or exception handling here.
         * Failures reach the caller of invoke.
         */
        override suspend fun invoke(): ResultDataVo<NearLockParkInfo> {
            return service.getNearbyLocks(headMap, paramMap)
        }
    }

    private class ShareInfoCall(
        private val headMap: Map<String, Any>
    ) : suspend () -> ResultDataVo<ShareInfo> {
        override suspend fun invoke(): ResultDataVo<ShareInfo> {
            return service.getInviteCodeShare(headMap)
        }
    }

    private class CdbOrderCall(
        private val headMap: Map<String, Any>,
        private val requestBody: RequestBody
    ) : suspend () -> ResultDataVo<CdbOrderInfo> {
        override suspend fun invoke(): ResultDataVo<CdbOrderInfo> {
            return service.rentCdb(headMap, requestBody)
        }
    }

    private class ZaloQrPayResultCall(
        private val headMap: Map<String, Any>,
        private val tradeNo: String
    ) : suspend () -> ResultDataVo<ZaloQrPayResultBean> {
        override suspend fun invoke(): ResultDataVo<ZaloQrPayResultBean> {
            return service.getZaloPayResult(headMap, tradeNo)
        }
    }

    private class CartUpdateCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<CartUpdateBean> {
        override suspend fun invoke(): ResultDataVo<CartUpdateBean> {
            return service.updateCartProductNum(headMap, reqBody)
        }
    }

    private class CheckoutPayResultCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<CheckoutPayResultInfo> {
        override suspend fun invoke(): ResultDataVo<CheckoutPayResultInfo> {
            return service.submitCheckoutPayments(headMap, reqBody)
        }
    }

    private class AcRideListCall(
        private val headMap: Map<String, Any>,
        private val paramMap: HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<AcRideBean> {
        override suspend fun invoke(): ResultPageDataVo<AcRideBean> {
            return service.getRidingActivityPage(headMap, paramMap)
        }
    }

    private class CurrentEventCall(
        private val headMap: Map<String, Any>
    ) : suspend () -> ResultDataVo<CurrentEventBean> {
        override suspend fun invoke(): ResultDataVo<CurrentEventBean> {
            return service.getSbsEvent(headMap)
        }
    }

    private class ParkAreaListCall(
        private val headMap: Map<String, Any>,
        private val paramsMap: HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<ParkAreaInfo> {
        override suspend fun invoke(): ResultPageDataVo<ParkAreaInfo> {
            return service.getSbsNearbyParks(headMap, paramsMap)
        }
    }

    private class SmsCodeCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<SmsCodeBean> {
        override suspend fun invoke(): ResultDataVo<SmsCodeBean> {
            return service.loginCaptchaEx(headMap, reqBody)
        }
    }

    private class ShopOrderCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<ShopOrderInfo> {
        override suspend fun invoke(): ResultDataVo<ShopOrderInfo> {
            return service.submitShopOrder(headMap, reqBody)
        }
    }

    /**
     * Despite the generic name, this always calls readAllMessages and is used only by
     * getShopMessageUnReadCall.
     */
    private class GenericResultCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultVo {
        override suspend fun invoke(): ResultVo {
            return service.readAllMessages(headMap, reqBody)
        }
    }

    override suspend fun getCheckoutCards(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultPageDataVo<CheckoutCardInfo> {
        // The wrapper is chosen by the declared return type. ResultPageDataVo uses requestPage,
        // ResultDataVo uses requestData, ResultVo uses requestResult, raw ResponseBody uses
        // requestBody, TomTomMapBean uses requestMap and Response uses requestResponse. If a
        // return type changes in EbikeApi, the wrapper here has to change with it. The emit val
        // only names the result before it is returned.
        val emit: ResultPageDataVo<CheckoutCardInfo> = requestPage {
            // headMap and the body are handed on as received. No copy is made at this layer, so
            // the service gets the caller's own mutable map.
            service.getCheckoutCards(headMap, reqBody)
        }
        return emit
    }

    override suspend fun bindEmailLogin(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.bindEmailLogin(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getBillDetail(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultDataVo<TransactionDetailBean> {
        val emit: ResultDataVo<TransactionDetailBean> = requestData {
            service.getBillDetail(headMap, paramHead)
        }
        return emit
    }

    override suspend fun getUserMessages(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<UserNewsInfo> {
        val emit: ResultPageDataVo<UserNewsInfo> = requestPage {
            service.getUserMessages(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getOrderSubmitInfo(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<CartSubmitInfo> {
        val emit: ResultDataVo<CartSubmitInfo> = requestData {
            service.getOrderSubmitInfo(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getCartCount(headMap: Map<String, Any?>?): ResultDataVo<CartCountBean> {
        val emit: ResultDataVo<CartCountBean> = requestData {
            service.getCartCount(headMap)
        }
        return emit
    }


    override suspend fun getInviteCodeShare(headMap: Map<String, Any?>?): ResultDataVo<ShareInfo> {
        val emit: ResultDataVo<ShareInfo> = requestData {
            service.getInviteCodeShare(headMap)
        }
        return emit
    }


    override suspend fun subscribeEngage(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.subscribeEngage(headMap,reqBody)
        }
        return emit
    }

    override suspend fun reportBleUnlockFail(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportBleUnlockFail(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getCarApplyOrders(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<EvCarBookOrderItemInfo> {
        val emit: ResultPageDataVo<EvCarBookOrderItemInfo> = requestPage {
            service.getCarApplyOrders(headMap, paramHead)
        }
        return emit
    }

    /**
     * The result is paged, but no page index or size is forwarded from here, only headMap.
     * getAppotaCards, getOmiseCardList, getLineBanks, getShippingAddresses, getUserInvoices and
     * getThirdPartyList follow the same shape.
     */
    override suspend fun getPassKeyList(headMap: Map<String, Any?>?): ResultPageDataVo<PassKeyBindBean> {
        val emit: ResultPageDataVo<PassKeyBindBean> = requestPage {
            service.getPassKeyList(headMap)
        }
        return emit
    }

    override suspend fun reportUser(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportUser(headMap,reqBody)
        }
        return emit
    }

    override suspend fun submitStoreOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<StoreOrderInfo> {
        val emit: ResultDataVo<StoreOrderInfo> = requestData {
            service.submitStoreOrder(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getGoldEvent(headMap: Map<String, Any?>?): ResultDataVo<CurrentEventBean> {
        val emit: ResultDataVo<CurrentEventBean> = requestData {
            service.getGoldEvent(headMap)
        }
        return emit
    }

    override suspend fun useRechargeCode(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.useRechargeCode(headMap, requestBody)
        }
        return emit
    }

    override suspend fun deleteUser(headMap: Map<String, Any?>?,requestBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.deleteUser(headMap,requestBody)
        }
        return emit
    }

    override suspend fun getUnusedPassCoupons(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<CouponApplyInfo> {
        val emit: ResultPageDataVo<CouponApplyInfo> = requestPage {
            service.getUnusedPassCoupons(headMap, paramsMap)
        }
        return emit
    }

    /**
     * Several nearby-park calls return ParkAreaInfo pages: this one, getFamilyNearbyParks,
     * getFamilyNearbyParkAreas, getGoldNearbyParks and getSbsNearbyParks. Only the service method
     * differs, so check the name when editing.
     */
    override suspend fun getTreasureHuntingNearbyParks(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        val emit: ResultPageDataVo<ParkAreaInfo> = requestPage {
            service.getTreasureHuntingNearbyParks(headMap, paramsMap)
        }
        return emit
    }

    /**
     * Returns the same CdbJg page type as getNearbyCdbShops.
     */
    override suspend fun getCdbShopList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<CdbJg> {
        val emit: ResultPageDataVo<CdbJg> = requestPage {
            service.getCdbShopList(headMap, paramMap)
        }
        return emit
    }

    override suspend fun searchUserMap(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.searchUserMap(headMap, reqBody)
        }
        return emit
    }

    override suspend fun startBleTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.startBleTrip(headMap,reqBody)
        }
        return emit
    }

    override suspend fun unbindPassKey(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.unbindPassKey(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getRidingActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcRideBean> {
        val emit: ResultPageDataVo<AcRideBean> = requestPage {
            service.getRidingActivityPage(headMap, paramMap)
        }
        return emit
    }

    override suspend fun checkPayMobile(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.checkPayMobile(headMap, reqBody)
        }
        return emit
    }


    override suspend fun getYuuInfo(headMap: Map<String, Any?>?): ResultDataVo<YuuStatusInfo> {
        val emit: ResultDataVo<YuuStatusInfo> = requestData {
            service.getYuuInfo(headMap)
        }
        return emit
    }

    override suspend fun deleteAppotaCard(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.deleteAppotaCard(headMap, reqBody)
        }
        return emit
    }

    override suspend fun redeemStoreAdmin(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.redeemStoreAdmin(headMap, requestBody)
        }
        return emit
    }

    override suspend fun getReserveOrder(headMap: Map<String, Any?>?): ResultDataVo<VehicleReservationBean> {
        val emit: ResultDataVo<VehicleReservationBean> = requestData {
            service.getReserveOrder(headMap)
        }
        return emit
    }

    override suspend fun submitFeedback(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.submitFeedback(headMap, requestBody)
        }
        return emit
    }

    override suspend fun drawTreasureHuntingCard(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<DragonDrawResultBean> {
        val emit: ResultDataVo<DragonDrawResultBean> = requestData {
            service.drawTreasureHuntingCard(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getBrandById(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<BrandDesBean> {
        val emit: ResultDataVo<BrandDesBean> = requestData {
            service.getBrandById(headMap, paramMap)
        }
        return emit
    }

    /**
     * Returns the same IceShopBean page type as getBrandStoreList.
     */
    override suspend fun getStoreList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<IceShopBean> {
        val emit: ResultPageDataVo<IceShopBean> = requestPage {
            service.getStoreList(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getFamilyNearbyParks(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        val emit: ResultPageDataVo<ParkAreaInfo> = requestPage {
            service.getFamilyNearbyParks(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getPointHistory(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<CreditInfo> {
        val emit: ResultPageDataVo<CreditInfo> = requestPage {
            service.getPointHistory(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun updateCartProductNum(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CartUpdateBean> {
        val emit: ResultDataVo<CartUpdateBean> = requestData {
            service.updateCartProductNum(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getNearbyLocks(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<NearLockParkInfo> {
        val emit: ResultDataVo<NearLockParkInfo> = requestData {
            service.getNearbyLocks(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getChallengePoints(headMap: Map<String, Any?>?): ResultDataVo<ChallengePoints> {
        val emit: ResultDataVo<ChallengePoints> = requestData {
            service.getChallengePoints(headMap)
        }
        return emit
    }

    override suspend fun checkThUniLocation(headMap: Map<String, Any?>?): ResultDataVo<ThNewUserBindEmailTipBean> {
        val emit: ResultDataVo<ThNewUserBindEmailTipBean> = requestData {
            service.checkThUniLocation(headMap)
        }
        return emit
    }



    override suspend fun getAppotaCards(headMap: Map<String, Any?>?): ResultPageDataVo<VnCardInfo> {
        val emit: ResultPageDataVo<VnCardInfo> = requestPage {
            service.getAppotaCards(headMap)
        }
        return emit
    }

    override suspend fun reportFirstScanEBike(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportFirstScanEBike(headMap, reqBody)
        }
        return emit
    }

    /**
     * Input goes out as a parameter map, not a body, even though the result is a plain ResultVo.
     */
    override suspend fun turnOffAutoRenew(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.turnOffAutoRenew(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getPassKeyRegisterOptions(headMap: Map<String, Any?>?): ResultDataVo<PassKeyRegisterBean> {
        val emit: ResultDataVo<PassKeyRegisterBean> = requestData {
            service.getPassKeyRegisterOptions(headMap)
        }
        return emit
    }

    override suspend fun getParkingCoordinate(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<ParkingMarkerGuideInfo> {
        val emit: ResultDataVo<ParkingMarkerGuideInfo> = requestData {
            service.getParkingCoordinate(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getUserPassPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<PassHistoryInfo> {
        val emit: ResultPageDataVo<PassHistoryInfo> = requestPage {
            service.getUserPassPage(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun ringLock(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.ringLock(headMap,reqBody)
        }
        return emit
    }

    override suspend fun reportUserIssue(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportUserIssue(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getWalkCheckIns(headMap: Map<String, Any?>?): ResultDataVo<WalkCheckInBean> {
        val emit: ResultDataVo<WalkCheckInBean> = requestData {
            service.getWalkCheckIns(headMap)
        }
        return emit
    }

    override suspend fun getRoutePageInfo(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotCheckInBean> {
        val emit: ResultPageDataVo<ScenicSpotCheckInBean> = requestPage {
            service.getRoutePageInfo(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getShippingAddresses(headMap: Map<String, Any?>?): ResultPageDataVo<UserReceiveAddress> {
        val emit: ResultPageDataVo<UserReceiveAddress> = requestPage {
            service.getShippingAddresses(headMap)
        }
        return emit
    }

    override suspend fun getDrawCardChance(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<DragonDrawChanceBean> {
        val emit: ResultDataVo<DragonDrawChanceBean> = requestData {
            service.getDrawCardChance(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getCarProductDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<EvCarDetailBean> {
        val emit: ResultDataVo<EvCarDetailBean> = requestData {
            service.getCarProductDetail(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getOmiseCardList(headMap: Map<String, Any?>?): ResultPageDataVo<CreditCardInfo> {
        val emit: ResultPageDataVo<CreditCardInfo> = requestPage {
            service.getOmiseCardList(headMap)
        }
        return emit
    }

    override suspend fun getLockInfo(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<LockInfo> {
        val emit: ResultDataVo<LockInfo> = requestData {
            service.getLockInfo(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getSbsChancePage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<EventHistoryBean> {
        val emit: ResultPageDataVo<EventHistoryBean> = requestPage {
            service.getSbsChancePage(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getProductById(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<ProductDetailBean> {
        val emit: ResultDataVo<ProductDetailBean> = requestData {
            service.getProductById(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getProductList(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<ShopProductInfo> {
        val emit: ResultPageDataVo<ShopProductInfo> = requestPage {
            service.getProductList(headMap, paramHead)
        }
        return emit
    }

    override suspend fun reportBleDeviceInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportBleDeviceInfo(headMap, reqBody)
        }
        return emit
    }

    override suspend fun reportRegisterSuccess(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<RegisterRewardBean> {
        val emit: ResultDataVo<RegisterRewardBean> = requestData {
            service.reportRegisterSuccess(headMap, reqBody)
        }
        return emit
    }

    override suspend fun updateShippingAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.updateShippingAddress(headMap, reqBody)
        }
        return emit
    }

    override suspend fun checkInRoute(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.checkInRoute(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getGoldChanceHistoryPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ChanceHistoryBean> {
        val emit: ResultPageDataVo<ChanceHistoryBean> = requestPage {
            service.getGoldChanceHistoryPage(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun startPayAnyOneDraw(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<PayOneDrawResult> {
        val emit: ResultDataVo<PayOneDrawResult> = requestData {
            service.startPayAnyOneDraw(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun checkVersion(headMap: Map<String, Any?>?): ResultDataVo<VersionUpdateInfo> {
        val emit: ResultDataVo<VersionUpdateInfo> = requestData {
            service.checkVersion(headMap)
        }
        return emit
    }

    override suspend fun reportLockResetSuccess(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportLockResetSuccess(headMap,reqBody)
        }
        return emit
    }

    override suspend fun reportUnauthorizedLock(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportUnauthorizedLock(headMap, reqBody)
        }
        return emit
    }

    /**
     * A request body goes out but a paged result comes back, so the body takes the place of a
     * parameter map.
     */
    override suspend fun mergeUserCoupons(headMap: Map<String, Any?>?,requestBody: RequestBody?): ResultPageDataVo<UserCouponBean> {
        val emit: ResultPageDataVo<UserCouponBean> = requestPage {
            service.mergeUserCoupons(headMap,requestBody)
        }
        return emit
    }

    override suspend fun getLineBanks(headMap: Map<String, Any?>?): ResultPageDataVo<PayLineSupportedBanksInfo> {
        val emit: ResultPageDataVo<PayLineSupportedBanksInfo> = requestPage {
            service.getLineBanks(headMap)
        }
        return emit
    }

    override suspend fun getStoreByUser(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CoffeeShopDetailsBean> {
        val emit: ResultDataVo<CoffeeShopDetailsBean> = requestData {
            service.getStoreByUser(headMap, paramMap)
        }
        return emit
    }

    override suspend fun postForResult(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.postForResult(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getCdbOrderById(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CdbOverOrderInfo> {
        val emit: ResultDataVo<CdbOverOrderInfo> = requestData {
            service.getCdbOrderById(headMap, paramMap)
        }
        return emit
    }

    override suspend fun loginCaptchaEx(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<SmsCodeBean> {
        val emit: ResultDataVo<SmsCodeBean> = requestData {
            service.loginCaptchaEx(headMap, reqBody)
        }
        return emit
    }

    /**
     * The payload is a bare Int wrapped in ResultDataVo, not a bean.
     */
    override suspend fun getSuperRewardUsableCount(headMap: Map<String, Any?>?): ResultDataVo<Int> {
        val emit: ResultDataVo<Int> = requestData {
            service.getSuperRewardUsableCount(headMap)
        }
        return emit
    }

    /**
     * This is the only call here that forwards both a parameter map and a request body.
     */
    override suspend fun getCarProductPage(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultPageDataVo<EvCarInfo> {
        val emit: ResultPageDataVo<EvCarInfo> = requestPage {
            service.getCarProductPage(headMap, paramHead, requestBody)
        }
        return emit
    }

    override suspend fun getCdbActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcPBankBean> {
        val emit: ResultPageDataVo<AcPBankBean> = requestPage {
            service.getCdbActivityPage(headMap, paramMap)
        }
        return emit
    }

    override suspend fun login(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.login(headMap, reqBody)
        }
        return emit
    }

    override suspend fun payStoreOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.payStoreOrder(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getWalkEventRewardDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<WalkRewardDetailBean> {
        val emit: ResultDataVo<WalkRewardDetailBean> = requestData {
            service.getWalkEventRewardDetail(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun addCdbOrderScore(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.addCdbOrderScore(headMap, reqBody)
        }
        return emit
    }

    override suspend fun redeemUsualCode(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<RedeemUsualBean> {
        val emit: ResultDataVo<RedeemUsualBean> = requestData {
            service.redeemUsualCode(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getProductReward(headMap: Map<String, Any?>?): ResultDataVo<ProductInfoBean> {
        val emit: ResultDataVo<ProductInfoBean> = requestData {
            service.getProductReward(headMap)
        }
        return emit
    }

    override suspend fun readAllMessages(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.readAllMessages(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getWalkTrip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<WalkDetailBean> {
        val emit: ResultDataVo<WalkDetailBean> = requestData {
            service.getWalkTrip(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getStoreCouponPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<CoffeeShopRedeemBean> {
        val emit: ResultPageDataVo<CoffeeShopRedeemBean> = requestPage {
            service.getStoreCouponPage(headMap, paramMap)
        }
        return emit
    }

    override suspend fun pauseWalkTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.pauseWalkTrip(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getSuperRewardRecords(headMap: Map<String, Any?>?): ResultDataVo<HomeSuperRewardBean> {
        val emit: ResultDataVo<HomeSuperRewardBean> = requestData {
            service.getSuperRewardRecords(headMap)
        }
        return emit
    }

    override suspend fun bindGoogleThirdParty(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.bindGoogleThirdParty(headMap, requestBody)
        }
        return emit
    }

    override suspend fun payLine(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<LinePayResp> {
        val emit: ResultDataVo<LinePayResp> = requestData {
            service.payLine(headMap, reqBody)
        }
        return emit
    }

    override suspend fun loginGoogleMobile(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.loginGoogleMobile(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getOmiseCharge(headMap: Map<String, Any?>?,paramsMap:Map<String, Any?>?): ResultDataVo<OmisePayInfo> {
        val emit: ResultDataVo<OmisePayInfo> = requestData {
            service.getOmiseCharge(headMap,paramsMap)
        }
        return emit
    }

    override suspend fun updateOrderAddress(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultDataVo<ShopOrderInfo> {
        val emit: ResultDataVo<ShopOrderInfo> = requestData {
            service.updateOrderAddress(headMap,reqBody)
        }
        return emit
    }

    override suspend fun downloadInvoice(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<InvoiceDownloadBean> {
        val emit: ResultDataVo<InvoiceDownloadBean> = requestData {
            service.downloadInvoice(headMap, requestBody)
        }
        return emit
    }

    /**
     * Returns the same CdbOrderInfo type as rentCdb.
     */
    override suspend fun getOngoingCdbOrder(headMap: Map<String, Any?>?): ResultDataVo<CdbOrderInfo> {
        val emit: ResultDataVo<CdbOrderInfo> = requestData {
            service.getOngoingCdbOrder(headMap)
        }
        return emit
    }

    override suspend fun payAsia(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<AsiaPayResp> {
        val emit: ResultDataVo<AsiaPayResp> = requestData {
            service.payAsia(headMap, requestBody)
        }
        return emit
    }

    /**
     * Same EventRewardResultBean type as getSbsDrawDetail. The compiler will not catch a mix-up
     * between the two.
     */
    override suspend fun getGoldDrawDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<EventRewardResultBean> {
        val emit: ResultDataVo<EventRewardResultBean> = requestData {
            service.getGoldDrawDetail(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun createFomoWechatOrder(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<FomoWxPayInfo> {
        val emit: ResultDataVo<FomoWxPayInfo> = requestData {
            service.createFomoWechatOrder(headMap, requestBody)
        }
        return emit
    }

    override suspend fun getCarApplyAndDriveOrders(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<EvCarOrderMergeItemInfo> {
        val emit: ResultPageDataVo<EvCarOrderMergeItemInfo> = requestPage {
            service.getCarApplyAndDriveOrders(headMap, paramHead)
        }
        return emit
    }

    /**
     * The argument order is url, then headMap. The raw ResponseBody is returned through
     * requestBody with no Result unwrapping.
     */
    override suspend fun downloadFile(
        url: String,
        headMap: Map<String, Any?>?,
    ): ResponseBody {
        val emit: ResponseBody = requestBody {
            service.downloadFile(url, headMap)
        }
        return emit
    }

    override suspend fun getTodayChallenge(headMap: Map<String, Any?>?): ResultDataVo<TodayChallengeBean> {
        val emit: ResultDataVo<TodayChallengeBean> = requestData {
            service.getTodayChallenge(headMap)
        }
        return emit
    }

    override suspend fun queryCdbShop(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CdbShopInfo> {
        val emit: ResultDataVo<CdbShopInfo> = requestData {
            service.queryCdbShop(headMap, paramMap)
        }
        return emit
    }

    override suspend fun addSbsParking(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.addSbsParking(headMap,reqBody)
        }
        return emit
    }

    /**
     * Same return type as getActiveLockTrip but a separate service call. Swapping the two still
     * compiles.
     */
    override suspend fun getUnfinishedTrip(headMap: Map<String, Any?>?): ResultDataVo<ActiveTripInfo> {
        val emit: ResultDataVo<ActiveTripInfo> = requestData {
            service.getUnfinishedTrip(headMap)
        }
        return emit
    }

    override suspend fun getUserDetail(headMap: Map<String, Any?>?): ResultDataVo<UserInfoDeposit> {
        val emit: ResultDataVo<UserInfoDeposit> = requestData {
            service.getUserDetail(headMap)
        }
        return emit
    }

    override suspend fun getRouteHistory(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotCheckInHistoryBean> {
        val emit: ResultPageDataVo<ScenicSpotCheckInHistoryBean> = requestPage {
            service.getRouteHistory(headMap, paramMap)
        }
        return emit
    }

    override suspend fun deployUser(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.deployUser(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getInvoiceActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcInvoiceBean> {
        val emit: ResultPageDataVo<AcInvoiceBean> = requestPage {
            service.getInvoiceActivityPage(headMap, paramMap)
        }
        return emit
    }

    /**
     * Same EventRewardResultBean type as getGoldDrawDetail. The compiler will not catch a mix-up
     * between the two.
     */
    override suspend fun getSbsDrawDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<EventRewardResultBean> {
        val emit: ResultDataVo<EventRewardResultBean> = requestData {
            service.getSbsDrawDetail(headMap, paramsMap)
        }
        return emit
    }

    /**
     * Input goes out as a parameter map, and only a ResultVo comes back. Compare
     * startPayAnyOneDraw, which takes the same kind of map and returns PayOneDrawResult.
     */
    override suspend fun checkPayAnyOneDraw(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.checkPayAnyOneDraw(headMap, paramsMap)
        }
        return emit
    }

    /**
     * authCode is forwarded as a separate argument next to the body. The order is headMap,
     * authCode, reqBody.
     */
    override suspend fun linkYuu(
        headMap: Map<String, Any?>?,
        authCode: String,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.linkYuu(headMap, authCode, reqBody)
        }
        return emit
    }

    override suspend fun getBrandStoreList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<IceShopBean> {
        val emit: ResultPageDataVo<IceShopBean> = requestPage {
            service.getBrandStoreList(headMap, paramMap)
        }
        return emit
    }

    /**
     * Same return type as getUnfinishedTrip but a separate service call. Swapping the two still
     * compiles.
     */
    override suspend fun getActiveLockTrip(headMap: Map<String, Any?>?): ResultDataVo<ActiveTripInfo> {
        val emit: ResultDataVo<ActiveTripInfo> = requestData {
            service.getActiveLockTrip(headMap)
        }
        return emit
    }

    override suspend fun getCouponStatus(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CoffeeCouponRedeemStatusBean> {
        val emit: ResultDataVo<CoffeeCouponRedeemStatusBean> = requestData {
            service.getCouponStatus(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getPickUpAddresses(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<PickUpAddress> {
        val emit: ResultPageDataVo<PickUpAddress> = requestPage {
            service.getPickUpAddresses(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getCarSearchDropDown(headMap: Map<String, Any?>?): ResultDataVo<EvCarCategoryInfo> {
        val emit: ResultDataVo<EvCarCategoryInfo> = requestData {
            service.getCarSearchDropDown(headMap)
        }
        return emit
    }

    override suspend fun getUserInvoices(headMap: Map<String, Any?>?): ResultPageDataVo<MothBillInfo> {
        val emit: ResultPageDataVo<MothBillInfo> = requestPage {
            service.getUserInvoices(headMap)
        }
        return emit
    }

    override suspend fun getSbsEvent(headMap: Map<String, Any?>?): ResultDataVo<CurrentEventBean> {
        val emit: ResultDataVo<CurrentEventBean> = requestData {
            service.getSbsEvent(headMap)
        }
        return emit
    }

    override suspend fun uploadPushToken(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<FcmInfo> {
        val emit: ResultDataVo<FcmInfo> = requestData {
            service.uploadPushToken(headMap, reqBody)
        }
        return emit
    }

    /**
     * Compare getHomePageTip, which differs only in letter case and returns HomeBean instead of
     * AdInfo.
     */
    override suspend fun getHomepageTip(headMap: Map<String, Any?>?): ResultDataVo<AdInfo> {
        val emit: ResultDataVo<AdInfo> = requestData {
            service.getHomepageTip(headMap)
        }
        return emit
    }

    override suspend fun getExploreRewardDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<RouteRewardBean> {
        val emit: ResultDataVo<RouteRewardBean> = requestData {
            service.getExploreRewardDetail(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun pollWalkTrip(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<WalkStatusBean> {
        val emit: ResultDataVo<WalkStatusBean> = requestData {
            service.pollWalkTrip(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getSbsRewardUsers(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<RewardUserBean> {
        val emit: ResultPageDataVo<RewardUserBean> = requestPage {
            service.getSbsRewardUsers(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getReserveOrderHistory(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<VehicleReservationHistoryBean> {
        val emit: ResultPageDataVo<VehicleReservationHistoryBean> = requestPage {
            service.getReserveOrderHistory(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun removeShippingAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.removeShippingAddress(headMap, reqBody)
        }
        return emit
    }

    /**
     * Only the url reaches the service. No header map or parameters are forwarded, and the raw
     * ResponseBody comes back through requestBody rather than a Result wrapper.
     */
    override suspend fun downloadUrl(url: String): ResponseBody {
        val emit: ResponseBody = requestBody {
            service.downloadUrl(url)
        }
        return emit
    }

    override suspend fun submitCheckoutPayments(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CheckoutPayResultInfo> {
        val emit: ResultDataVo<CheckoutPayResultInfo> = requestData {
            service.submitCheckoutPayments(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getFamilyNearbyParkAreas(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        val emit: ResultPageDataVo<ParkAreaInfo> = requestPage {
            service.getFamilyNearbyParkAreas(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun reportFirstScanScooter(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportFirstScanScooter(headMap,reqBody)
        }
        return emit
    }

    /**
     * The argument order is headMap, url, body. This differs from postUrl and downloadFile, which
     * take url before headMap, so check the order when editing calls to any of them.
     */
    override suspend fun uploadToUrl(
        headMap: Map<String, Any?>?,
        url: String,
        requestBody: RequestBody?,
    ): ResponseBody {
        val emit: ResponseBody = requestBody {
            service.uploadToUrl(headMap, url, requestBody)
        }
        return emit
    }

    override suspend fun getWalkStepToday(headMap: Map<String, Any?>?): ResultDataVo<WalkTotalTodayBean> {
        val emit: ResultDataVo<WalkTotalTodayBean> = requestData {
            service.getWalkStepToday(headMap)
        }
        return emit
    }

    override suspend fun getTripEndOpportunity(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CommDrawChanceBean> {
        val emit: ResultDataVo<CommDrawChanceBean> = requestData {
            service.getTripEndOpportunity(headMap, reqBody)
        }
        return emit
    }

    override suspend fun deleteCartProduct(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.deleteCartProduct(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getSbsEndTip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<SbsEndTipBean> {
        val emit: ResultDataVo<SbsEndTipBean> = requestData {
            service.getSbsEndTip(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getSuperRewardUsableList(headMap: Map<String, Any?>?): ResultDataVo<SuperPassCouponRewardBean> {
        val emit: ResultDataVo<SuperPassCouponRewardBean> = requestData {
            service.getSuperRewardUsableList(headMap)
        }
        return emit
    }

    override suspend fun redeemYuuBalance(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.redeemYuuBalance(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getWalkActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcWalkBean> {
        val emit: ResultPageDataVo<AcWalkBean> = requestPage {
            service.getWalkActivityPage(headMap, paramMap)
        }
        return emit
    }

    override suspend fun closeLock(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.closeLock(headMap,reqBody)
        }
        return emit
    }

    override suspend fun pollTripStatus(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<TripStatusInfo> {
        val emit: ResultDataVo<TripStatusInfo> = requestData {
            service.pollTripStatus(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getOngoingCdbOrderDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CdbOrderDetail> {
        val emit: ResultDataVo<CdbOrderDetail> = requestData {
            service.getOngoingCdbOrderDetail(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getCarDriveOrders(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<EvCarTestDriverOrderItemInfo> {
        val emit: ResultPageDataVo<EvCarTestDriverOrderItemInfo> = requestPage {
            service.getCarDriveOrders(headMap, paramHead)
        }
        return emit
    }

    override suspend fun cancelReserve(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.cancelReserve(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getStoreUserCoupon(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CoffeeCouponDetailBean> {
        val emit: ResultDataVo<CoffeeCouponDetailBean> = requestData {
            service.getStoreUserCoupon(headMap, reqBody)
        }
        return emit
    }

    override suspend fun loginEmailVerificationCode(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.loginEmailVerificationCode(headMap, reqBody)
        }
        return emit
    }

    override suspend fun pollCdbOrder(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.pollCdbOrder(headMap,reqBody)
        }
        return emit
    }

    /**
     * tradeNo goes to the service as a plain String, not inside a map or body.
     */
    override suspend fun getVietQrPayResult(
        headMap: Map<String, Any?>?,
        tradeNo: String,
    ): ResultDataVo<VietQrPayResultBean> {
        val emit: ResultDataVo<VietQrPayResultBean> = requestData {
            service.getVietQrPayResult(headMap, tradeNo)
        }
        return emit
    }

    override suspend fun getInviteCodeCount(headMap: Map<String, Any?>?): ResultDataVo<InviteFriendCompleteBean> {
        val emit: ResultDataVo<InviteFriendCompleteBean> = requestData {
            service.getInviteCodeCount(headMap)
        }
        return emit
    }

    override suspend fun getRewardActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcRewradBean> {
        val emit: ResultPageDataVo<AcRewradBean> = requestPage {
            service.getRewardActivityPage(headMap, paramMap)
        }
        return emit
    }

    override suspend fun addLockTripScore(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.addLockTripScore(headMap,reqBody)
        }
        return emit
    }

    /**
     * This call returns the bean itself, not a ResultDataVo, which is why it goes through
     * requestMap. Only the url is forwarded, with no header map.
     */
    override suspend fun getTomTomMap(url: String): TomTomMapBean {
        val emit: TomTomMapBean = requestMap {
            service.getTomTomMap(url)
        }
        return emit
    }

    /**
     * The Retrofit Response is returned whole, so the caller keeps the HTTP status code and
     * headers along with the body. The argument order is url, headMap, body.
     */
    override suspend fun postUrl(
        url: String,
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): Response<ResponseBody> {
        val emit: Response<ResponseBody> = requestResponse {
            service.postUrl(url, headMap, reqBody)
        }
        return emit
    }

    override suspend fun getBleUnlockCommand(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<BleCmdInfo> {
        val emit: ResultDataVo<BleCmdInfo> = requestData {
            service.getBleUnlockCommand(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getGoldNearbyParks(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        val emit: ResultPageDataVo<ParkAreaInfo> = requestPage {
            service.getGoldNearbyParks(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getLockTripScore(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<TripScoreBean> {
        val emit: ResultDataVo<TripScoreBean> = requestData {
            service.getLockTripScore(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getGoldChancePage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<EventHistoryBean> {
        val emit: ResultPageDataVo<EventHistoryBean> = requestPage {
            service.getGoldChancePage(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getSbsChanceHistoryPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ChanceHistoryBean> {
        val emit: ResultPageDataVo<ChanceHistoryBean> = requestPage {
            service.getSbsChanceHistoryPage(headMap, paramsMap)
        }
        return emit
    }

    /**
     * This is the only call here made without a headMap. Only paramsMap is forwarded, so no caller
     * header map goes with this request at this layer.
     */
    override suspend fun getCountryArea(paramsMap: Map<String, Any?>?): ResultDataVo<ReverseGeoBean> {
        val emit: ResultDataVo<ReverseGeoBean> = requestData {
            service.getCountryArea(paramsMap)
        }
        return emit
    }

    override suspend fun endWalkTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.endWalkTrip(headMap,reqBody)
        }
        return emit
    }

    override suspend fun updateDefaultPickUpAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.updateDefaultPickUpAddress(headMap,reqBody)
        }
        return emit
    }

    override suspend fun getPassKeyLoginOptions(headMap: Map<String, Any?>?): ResultDataVo<PassKeyAuthBean> {
        val emit: ResultDataVo<PassKeyAuthBean> = requestData {
            service.getPassKeyLoginOptions(headMap)
        }
        return emit
    }

    override suspend fun getCart(headMap: Map<String, Any?>?): ResultDataVo<CartInfo> {
        val emit: ResultDataVo<CartInfo> = requestData {
            service.getCart(headMap)
        }
        return emit
    }

    override suspend fun bindFacebookThirdParty(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.bindFacebookThirdParty(headMap, requestBody)
        }
        return emit
    }



    override suspend fun getCarHomeTips(headMap: Map<String, Any?>?): ResultDataVo<EvCarHomeTipsBean> {
        val emit: ResultDataVo<EvCarHomeTipsBean> = requestData {
            service.getCarHomeTips(headMap)
        }
        return emit
    }

    override suspend fun loginFacebookMobile(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.loginFacebookMobile(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getAutoRenewInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<PassAutoRenewDetailBean> {
        val emit: ResultDataVo<PassAutoRenewDetailBean> = requestData {
            service.getAutoRenewInfo(headMap, paramsMap)
        }
        return emit
    }

    /**
     * tradeNo goes to the service as a plain String, as in getVietQrPayResult and
     * getLinePayEnquiry.
     */
    override suspend fun getZaloPayResult(
        headMap: Map<String, Any?>?,
        tradeNo: String,
    ): ResultDataVo<ZaloQrPayResultBean> {
        val emit: ResultDataVo<ZaloQrPayResultBean> = requestData {
            service.getZaloPayResult(headMap, tradeNo)
        }
        return emit
    }

    /**
     * Returns the same ScenicSpotBean page type as getNearbySpots.
     */
    override suspend fun getRouteCheckInStatus(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotBean> {
        val emit: ResultPageDataVo<ScenicSpotBean> = requestPage {
            service.getRouteCheckInStatus(headMap, paramMap)
        }
        return emit
    }

    override suspend fun createOmiseCharge(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<OmisePayInfo> {
        val emit: ResultDataVo<OmisePayInfo> = requestData {
            service.createOmiseCharge(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getSbsNearbyParks(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        val emit: ResultPageDataVo<ParkAreaInfo> = requestPage {
            service.getSbsNearbyParks(headMap, paramsMap)
        }
        return emit
    }

    /**
     * This name differs from getHomepageTip only in the case of one letter. This one returns
     * HomeBean and the other returns AdInfo, so choosing the wrong one only shows up as a type
     * mismatch.
     */
    override suspend fun getHomePageTip(headMap: Map<String, Any?>?): ResultDataVo<HomeBean> {
        val emit: ResultDataVo<HomeBean> = requestData {
            service.getHomePageTip(headMap)
        }
        return emit
    }

    override suspend fun submitStoreInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<StoreSubmitInfo> {
        val emit: ResultDataVo<StoreSubmitInfo> = requestData {
            service.submitStoreInfo(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getCdbDepositDetail(headMap: Map<String, Any?>?): ResultDataVo<CdbDepositInfo> {
        val emit: ResultDataVo<CdbDepositInfo> = requestData {
            service.getCdbDepositDetail(headMap)
        }
        return emit
    }

    override suspend fun openLock(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UnLockIdInfo> {
        val emit: ResultDataVo<UnLockIdInfo> = requestData {
            service.openLock(headMap, reqBody)
        }
        return emit
    }

    override suspend fun completePassKeyRegister(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.completePassKeyRegister(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getExpireSoonCouponCount(headMap: Map<String, Any?>?): ResultDataVo<ExpCouponBean> {
        val emit: ResultDataVo<ExpCouponBean> = requestData {
            service.getExpireSoonCouponCount(headMap)
        }
        return emit
    }

    override suspend fun getAppConfig(headMap: Map<String, Any?>?): ResultDataVo<AppConfig> {
        val emit: ResultDataVo<AppConfig> = requestData {
            service.getAppConfig(headMap)
        }
        return emit
    }

    override suspend fun getWalkEventRewardPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<WalkRewardHisBean> {
        val emit: ResultPageDataVo<WalkRewardHisBean> = requestPage {
            service.getWalkEventRewardPage(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun updateUser(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<UserInfo> {
        val emit: ResultDataVo<UserInfo> = requestData {
            service.updateUser(headMap, requestBody)
        }
        return emit
    }

    override suspend fun submitShopOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<ShopOrderInfo> {
        val emit: ResultDataVo<ShopOrderInfo> = requestData {
            service.submitShopOrder(headMap, reqBody)
        }
        return emit
    }

    /**
     * The result is a page of UploadUrlInfo, not a single entry.
     */
    override suspend fun getPreSignedUploadUrl(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<UploadUrlInfo> {
        val emit: ResultPageDataVo<UploadUrlInfo> = requestPage {
            service.getPreSignedUploadUrl(headMap, paramMap)
        }
        return emit
    }

    override suspend fun payAppota(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<VietPayResBean> {
        val emit: ResultDataVo<VietPayResBean> = requestData {
            service.payAppota(headMap, reqBody)
        }
        return emit
    }

    override suspend fun deleteSuperRewardRecord(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.deleteSuperRewardRecord(headMap,reqBody)
        }
        return emit
    }

    override suspend fun endBleTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.endBleTrip(headMap,reqBody)
        }
        return emit
    }

    override suspend fun bindRouteTrip(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.bindRouteTrip(headMap, reqBody)
        }
        return emit
    }

    /**
     * Only headMap is forwarded. This call sends no body and no parameters.
     */
    override suspend fun checkInChallenge(headMap: Map<String, Any?>?): ResultVo {
        val emit: ResultVo = requestResult {
            service.checkInChallenge(headMap)
        }
        return emit
    }

    override suspend fun getTripAdvert(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<TripAdvertVo> {
        val emit: ResultDataVo<TripAdvertVo> = requestData {
            service.getTripAdvert(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getTripWithLock(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<SpecifiedTripInfo> {
        val emit: ResultDataVo<SpecifiedTripInfo> = requestData {
            service.getTripWithLock(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getChallengePointsHistory(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ChallengePointsHistroyBean> {
        val emit: ResultPageDataVo<ChallengePointsHistroyBean> = requestPage {
            service.getChallengePointsHistory(headMap, paramMap)
        }
        return emit
    }

    /**
     * Returns a UserToken, like the login calls, even though the name does not say so.
     */
    override suspend fun switchPartner(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.switchPartner(headMap, reqBody)
        }
        return emit
    }

    override suspend fun redeemPass(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.redeemPass(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getNearestGoldParking(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<GoldParkingBean> {
        val emit: ResultDataVo<GoldParkingBean> = requestData {
            service.getNearestGoldParking(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getActivityTipsCount(headMap: Map<String, Any?>?): ResultDataVo<AcTipsBean> {
        val emit: ResultDataVo<AcTipsBean> = requestData {
            service.getActivityTipsCount(headMap)
        }
        return emit
    }

    override suspend fun getPassList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<RidePassCard> {
        val emit: ResultDataVo<RidePassCard> = requestData {
            service.getPassList(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun addCartProduct(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        val emit: ResultVo = requestResult {
            service.addCartProduct(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getRouteWithReward(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<ScenicRouteRewardBean> {
        val emit: ResultDataVo<ScenicRouteRewardBean> = requestData {
            service.getRouteWithReward(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getWalkStatsInfo(headMap: Map<String, Any?>?): ResultDataVo<WalkFourteenBean> {
        val emit: ResultDataVo<WalkFourteenBean> = requestData {
            service.getWalkStatsInfo(headMap)
        }
        return emit
    }

    override suspend fun startWalkTrip(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<WalkStartBean> {
        val emit: ResultDataVo<WalkStartBean> = requestData {
            service.startWalkTrip(headMap, reqBody)
        }
        return emit
    }

    /**
     * tradeNo goes to the service as a plain String, as in the other pay-result lookups.
     */
    override suspend fun getLinePayEnquiry(
        headMap: Map<String, Any?>?,
        tradeNo: String,
    ): ResultDataVo<LinePayEnquiryResp> {
        val emit: ResultDataVo<LinePayEnquiryResp> = requestData {
            service.getLinePayEnquiry(headMap, tradeNo)
        }
        return emit
    }

    /**
     * Returns the same CdbJg page type as getCdbShopList.
     */
    override suspend fun getNearbyCdbShops(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<CdbJg> {
        val emit: ResultPageDataVo<CdbJg> = requestPage {
            service.getNearbyCdbShops(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun unbindThirdParty(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.unbindThirdParty(headMap, requestBody)
        }
        return emit
    }

    override suspend fun getWalkTripPath(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<WalkPathBean> {
        val emit: ResultDataVo<WalkPathBean> = requestData {
            service.getWalkTripPath(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getUserCouponsPage(
        headMap: Map<String, Any?>?,
        map: Map<String, Any?>?,
    ): ResultPageDataVo<CouponInfo> {
        val emit: ResultPageDataVo<CouponInfo> = requestPage {
            service.getUserCouponsPage(headMap, map)
        }
        return emit
    }

    override suspend fun addShippingAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<DeliveryBean> {
        val emit: ResultDataVo<DeliveryBean> = requestData {
            service.addShippingAddress(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getInviteList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<InviteFriendBean> {
        val emit: ResultPageDataVo<InviteFriendBean> = requestPage {
            service.getInviteList(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun reportCdbIssue(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportCdbIssue(headMap, requestBody)
        }
        return emit
    }

    override suspend fun exchangeStoreCoupon(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CouponRedeemResultBean> {
        val emit: ResultDataVo<CouponRedeemResultBean> = requestData {
            service.exchangeStoreCoupon(headMap, reqBody)
        }
        return emit
    }

    override suspend fun reportIotSettingSuccess(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.reportIotSettingSuccess(headMap,reqBody)
        }
        return emit
    }

    /**
     * Returns the same UserCouponBean page type as mergeUserCoupons, but takes a parameter map
     * instead of a body.
     */
    override suspend fun getUserStoreCouponPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<UserCouponBean> {
        val emit: ResultPageDataVo<UserCouponBean> = requestPage {
            service.getUserStoreCouponPage(headMap, paramMap)
        }
        return emit
    }

    /**
     * Returns a UserToken, like the login calls.
     */
    override suspend fun replaceUser(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.replaceUser(headMap, reqBody)
        }
        return emit
    }

    /**
     * Input goes out as a parameter map, not a body.
     */
    override suspend fun receiveShopOrder(
        headMap: Map<String, Any?>?,
        paraMap: Map<String, Any?>?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.receiveShopOrder(headMap, paraMap)
        }
        return emit
    }

    override suspend fun getNearbySpots(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotBean> {
        val emit: ResultPageDataVo<ScenicSpotBean> = requestPage {
            service.getNearbySpots(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun completePassKeyLogin(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        val emit: ResultDataVo<UserToken> = requestData {
            service.completePassKeyLogin(headMap, reqBody)
        }
        return emit
    }

    /**
     * 退出登录
     */
    override suspend fun logout(headMap: Map<String, Any?>?,requestBody: RequestBody?): ResultDataVo<UserToken> {
        // The result goes through requestData, not requestResult, so the UserToken payload reaches
        // the caller.
        val emit: ResultDataVo<UserToken> = requestData {
            service.logout(headMap,requestBody)
        }
        return emit
    }

    override suspend fun bindEmail(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.bindEmail(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getTripStatistics(headMap: Map<String, Any?>?): ResultDataVo<TravelStatisticsInfo> {
        val emit: ResultDataVo<TravelStatisticsInfo> = requestData {
            service.getTripStatistics(headMap)
        }
        return emit
    }

    override suspend fun getCarDriveOrderDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<EvCarTestDriverOrderDetail> {
        val emit: ResultDataVo<EvCarTestDriverOrderDetail> = requestData {
            service.getCarDriveOrderDetail(headMap, paramMap)
        }
        return emit
    }

    override suspend fun payCdbDepositByBalance(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.payCdbDepositByBalance(headMap, requestBody)
        }
        return emit
    }

    override suspend fun refundCdbDeposit(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.refundCdbDeposit(headMap, requestBody)
        }
        return emit
    }

    override suspend fun refreshPassInfo(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult { service.refreshPassInfo(headMap, requestBody) }
    }

    override suspend fun cancelShopOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<ShopOrderInfo> {
        val emit: ResultDataVo<ShopOrderInfo> = requestData {
            service.cancelShopOrder(headMap, reqBody)
        }
        return emit
    }

    override suspend fun redeemChallengePoints(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        val emit: ResultVo = requestResult {
            service.redeemChallengePoints(headMap, reqBody)
        }
        return emit
    }

    override suspend fun getThirdPartyList(headMap: Map<String, Any?>?): ResultPageDataVo<ThirdPartyInfo> {
        val emit: ResultPageDataVo<ThirdPartyInfo> = requestPage {
            service.getThirdPartyList(headMap)
        }
        return emit
    }

    /**
     * Returns the same CdbOrderInfo type as getOngoingCdbOrder.
     */
    override suspend fun rentCdb(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<CdbOrderInfo> {
        val emit: ResultDataVo<CdbOrderInfo> = requestData {
            service.rentCdb(headMap, requestBody)
        }
        return emit
    }

    override suspend fun getCdbOrderScore(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<CdbScoreBean> {
        val emit: ResultDataVo<CdbScoreBean> = requestData {
            service.getCdbOrderScore(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getRouteDetailInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<RouteCheckInBean> {
        val emit: ResultDataVo<RouteCheckInBean> = requestData {
            service.getRouteDetailInfo(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getGoldRewardUsers(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<RewardUserBean> {
        val emit: ResultPageDataVo<RewardUserBean> = requestPage {
            service.getGoldRewardUsers(headMap, paramsMap)
        }
        return emit
    }

    override suspend fun getActiveWalkTrip(headMap: Map<String, Any?>?): ResultDataVo<WalkActiveTripBean> {
        val emit: ResultDataVo<WalkActiveTripBean> = requestData {
            service.getActiveWalkTrip(headMap)
        }
        return emit
    }

    override suspend fun queryShopOrder(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<ShopOrderDetail> {
        val emit: ResultDataVo<ShopOrderDetail> = requestData {
            service.queryShopOrder(headMap, paramMap)
        }
        return emit
    }

    override suspend fun getSpotDetailInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<ScenicInfoBean> {
        val emit: ResultDataVo<ScenicInfoBean> = requestData {
            service.getSpotDetailInfo(headMap, paramsMap)
        }
        return emit
    }
}
