/*
 * Gives the app one object for reaching the backend. It builds a single EbikeApi instance lazily
 * through ApiConfig, and because it also implements EbikeApi, each override passes its arguments
 * to that instance inside a RequestHelper wrapper chosen by the return type. Several layers of
 * entry points surround those overrides. One-line aliases call the overrides under other names and
 * keep the wrapper. Helpers, request classes and lambda factories call the raw instance directly,
 * some on the IO dispatcher through invokeNet. Every path ends on the same lazily created service,
 * and no member keeps state between calls beyond the arguments a request object captures.
 */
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
 * As a Kotlin object it has exactly one instance, shared by every caller. Because the object
 * itself implements EbikeApi, an unqualified EbikeApi method name inside this body resolves to the
 * override declared here, while service.name reaches the instance built by ApiConfig. Keep that
 * difference in mind whenever a call is moved between the two.
 */
object ApiRepository : RequestHelper(), EbikeApi {
    /**
     * Built on first read. The default lazy mode is synchronized, so two threads reading it at
     * once still run createService only once. If createService throws, nothing is stored and the
     * next read tries again.
     */
    val service: EbikeApi by lazy { createService() }

    /**
     * 创建 EbikeApi 接口实例
     * @return 接口实例
     */
    private fun createService(): EbikeApi {
        // Hands the interface class to the ApiConfig singleton, which returns the implementation.
        // This runs only through the lazy delegate above, so every member below shares the
        // instance it returns.
        return ApiConfig.getInstance().createService(EbikeApi::class.java)
    }

    /** The same service under the names the helpers below and their callers use. */
    val apiService: EbikeApi get() = service
    /**
     * api, apiService and serviceOf() all return the raw service. A call made through any of them
     * skips the RequestHelper wrapper that the EbikeApi overrides further down apply.
     */
    val api: EbikeApi get() = service
    /**
     * The owner parameter is read only for its service. ApiRepository is an object, so the default
     * and any argument that can be passed are the same instance, and the result never varies.
     */
    fun serviceOf(owner: ApiRepository = this): EbikeApi = owner.service

    /**
     * withContext moves the call onto Dispatchers.IO and suspends the caller until it returns. The
     * block's value or exception is handed back unchanged, and cancelling the caller cancels the
     * block. Only the helpers from getParkingList to getWalkFourteen use it, and none of them adds
     * a RequestHelper wrapper.
     */
    private suspend fun <T> invokeNet(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }

    /* Further names its callers use for the service's calls. */
    suspend fun fetchNearParkPage(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getFamilyNearbyParks(headMap, paramsMap)
    /**
     * None of these aliases declares a return type, so each takes the type of the method it calls,
     * and changing that method's signature silently changes the alias too. Each call is
     * unqualified, so it lands on this object's override rather than on the raw service, and the
     * result passes through that override's RequestHelper wrapper. fetchPageData, for example,
     * returns whatever requestPage makes of getRewardActivityPage.
     */
    suspend fun fetchPageData(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getRewardActivityPage(headMap, paramsMap)
    /**
     * getActiveLockTrip and getUnfinishedTrip both yield ResultDataVo<ActiveTripInfo> but call
     * different service methods. This alias uses the first, so switching between them changes the
     * endpoint without any change of type.
     */
    suspend fun getActiveTrip(headMap: Map<String, Any?>?) = getActiveLockTrip(headMap)
    /**
     * Returns the CdbDepositInfo result of the wrapped getCdbDepositDetail override. It sends only
     * headers.
     */
    suspend fun getCdbDepositInfo(headMap: Map<String, Any?>?) = getCdbDepositDetail(headMap)
    /**
     * Maps to getOngoingCdbOrder, which returns the CdbOrderInfo result type that rentCdb also
     * uses.
     */
    suspend fun getCdbOrderInfo(headMap: Map<String, Any?>?) = getOngoingCdbOrder(headMap)
    // Event type 1 is the SBS (treasure-hunting) event and any other the gold parking event, as the history and draw pages read it.
    suspend fun getCurrentEventForType1(headMap: Map<String, Any?>?) = getSbsEvent(headMap)
    /**
     * Wrapped counterpart of CurrentEventRequest, which calls the same getGoldEvent method on the
     * raw service. The two paths can therefore report a failure differently.
     */
    suspend fun getCurrentEventForOtherTypes(headMap: Map<String, Any?>?) = getGoldEvent(headMap)
    /**
     * Both chance-list aliases return ResultPageDataVo<ChanceHistoryBean>, so a caller can pick
     * one by event type and handle a single result type.
     */
    suspend fun getChanceListForType1(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getSbsChanceHistoryPage(headMap, paramsMap)
    /**
     * ChanceHistoryRequest reaches the same getGoldChanceHistoryPage method without the
     * requestPage wrapper that this alias keeps.
     */
    suspend fun getChanceListForOtherTypes(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getGoldChanceHistoryPage(headMap, paramsMap)
    /**
     * Although it reads a detail, this alias sends a RequestBody rather than query parameters,
     * because getStoreUserCoupon takes one.
     */
    suspend fun getOwnCouponDetail(headMap: Map<String, Any?>?, body: RequestBody?) = getStoreUserCoupon(headMap, body)
    /**
     * The result is a ResultDataVo<CoffeeCouponRedeemStatusBean> from getCouponStatus. The private
     * coffeeCouponRedeemStatus calls the same method unwrapped.
     */
    suspend fun redeemOwnCoupon(headMap: Map<String, Any?>?, body: RequestBody?) = getCouponStatus(headMap, body)
    /**
     * Forwards to redeemStoreAdmin and returns only a ResultVo, with no data payload.
     */
    suspend fun writeOff(headMap: Map<String, Any?>?, body: RequestBody?) = redeemStoreAdmin(headMap, body)
    /**
     * Reads through getAutoRenewInfo with query parameters. turnOffAutoRenew is the separate call
     * that also takes a parameter map.
     */
    suspend fun getPassAutoRenewDetail(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getAutoRenewInfo(headMap, paramsMap)
    /**
     * Starts the draw through startPayAnyOneDraw and returns its PayOneDrawResult.
     * checkPayAnyOneDraw is a different override that returns only a ResultVo.
     */
    suspend fun getPayOneDrawResult(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = startPayAnyOneDraw(headMap, paramsMap)
    /**
     * Sends a request body through pollTripStatus, whose TripStatusInfo result comes back through
     * requestData.
     */
    suspend fun getRideStatus(headMap: Map<String, Any?>?, body: RequestBody?) = pollTripStatus(headMap, body)
    /**
     * Uses getTripWithLock with query parameters and yields SpecifiedTripInfo.
     */
    suspend fun getSpecifiedTripInfo(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getTripWithLock(headMap, paramsMap)
    /**
     * Takes a complete URL and no header map. getTomTomMap wraps the call in requestMap, the only
     * wrapper that yields a TomTomMapBean.
     */
    suspend fun getTomTomReverseGeocode(url: String) = getTomTomMap(url)
    /**
     * getCountryArea is the one override here that takes no header map, so this alias sends query
     * parameters only.
     */
    suspend fun reverseGeocode(paramsMap: Map<String, Any?>?) = getCountryArea(paramsMap)
    /**
     * Wrapped path to getAppotaCards. vnCardInfoPage returns the same page type from the raw
     * service.
     */
    suspend fun getVnCards(headMap: Map<String, Any?>?) = getAppotaCards(headMap)
    // The inbox row's menu action sends the message's id: user/msg/deleteInfo (readAll takes no id; the host calls it).
    suspend fun markNewsRead(headMap: Map<String, Any?>?, body: RequestBody?) = postForResult(headMap, body)
    /**
     * Despite its name, the record is sent as a body through searchUserMap, and only a ResultVo
     * comes back.
     */
    suspend fun saveSearchRecord(headMap: Map<String, Any?>?, body: RequestBody?) = searchUserMap(headMap, body)
    /**
     * Returns CdbJg pages from getCdbShopList. getNearbyCdbShops and CdbJgPageRequest return the
     * same row type from another service method.
     */
    suspend fun searchCdb(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?) = getCdbShopList(headMap, paramsMap)


    // 获取停车区域列表
    suspend fun getParkingList(
        headMap: MutableMap<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo> {
        // Runs on the IO dispatcher through invokeNet but calls apiService directly, so no
        // RequestHelper wrapper applies. The map types widen without copying into the nullable
        // parameters that getFamilyNearbyParkAreas declares.
        return invokeNet { apiService.getFamilyNearbyParkAreas(headMap, paramsMap) }
    }


    // 获取Ride Pass卡片列表
    suspend fun getRidePassCard(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultDataVo<RidePassCard> {
        // Raw getPassList call on the IO dispatcher. Any exception it raises reaches the caller
        // unchanged, unlike the wrapped getPassList override.
        return invokeNet { apiService.getPassList(headMap, paramsMap) }
    }

    // 获取交易详情信息
    suspend fun getTransactionDetail(headMap: Map<String, Any>, paramHead: HashMap<String, Any>):
            ResultDataVo<TransactionDetailBean> {
        // The paramHead map is passed as getBillDetail's second, query-parameter argument, not as
        // headers.
        return invokeNet { apiService.getBillDetail(headMap, paramHead) }
    }


    // 添加收货地址信息
    suspend fun addDelivery(headMap: MutableMap<String, Any>, reqBody: RequestBody): ResultDataVo<DeliveryBean> {
        // Sends the address body through addShippingAddress on the IO dispatcher and returns the
        // DeliveryBean result without a wrapper.
        return invokeNet { apiService.addShippingAddress(headMap, reqBody) }
    }

    // 获取预约历史订单信息
    suspend fun getReservationHistory(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>):
            ResultPageDataVo<VehicleReservationHistoryBean> {
        // Same service method as the getReserveOrderHistory override, called raw and moved onto
        // the IO dispatcher.
        return invokeNet { apiService.getReserveOrderHistory(headMap, paramsMap) }
    }



    /**
     * 查询购物车信息
     */
    suspend fun getAddToCart(headMap: Map<String, Any>): ResultDataVo<CartInfo> {
        // Despite its name, nothing is added. It reads the cart with getCart using only headers.
        return invokeNet { apiService.getCart(headMap) }
    }

    /**
     * 功能和getParkingList() 接近，返回停放区域分页列表
     */
    suspend fun getAllowCrashPark(headMap: Map<String, Any?>, paramMap: HashMap<String, Any?>):
            ResultPageDataVo<ParkAreaInfo> {
        // Calls getFamilyNearbyParks, while getParkingList calls getFamilyNearbyParkAreas. These
        // are two service methods that return the same ParkAreaInfo page type. This helper also
        // accepts null values in both maps.
        return invokeNet { apiService.getFamilyNearbyParks(headMap, paramMap) }
    }

    // 获取14天走路信息
    suspend fun getWalkFourteen(headMap: Map<String, Any>): ResultDataVo<WalkFourteenBean> {
        // Reads getWalkStatsInfo using headers only, on the IO dispatcher and without a wrapper.
        return invokeNet { apiService.getWalkStatsInfo(headMap) }
    }



    /**
     * These three call serviceOf() directly, without invokeNet. They run on whatever dispatcher
     * the caller uses, and their return types are inferred from the raw service methods.
     */
    suspend fun getNearestGoldParkings(headMap:Map<String, Any>,paramsMap:HashMap<String, Any>) = serviceOf().getNearestGoldParking(headMap,paramsMap)
    /**
     * Note the name pairing: getUserInfoDeposit returns the raw getUserDetail result, a
     * ResultDataVo<UserInfoDeposit>.
     */
    suspend fun getUserInfoDeposit(headMap:Map<String, Any>) = serviceOf().getUserDetail(headMap)
    /**
     * Raw login call. The wrapped login override further down calls the same service method
     * through requestData.
     */
    suspend fun doLogin(headMap:Map<String, Any>, reqBody: RequestBody) = serviceOf().login(headMap,reqBody)


    suspend fun fetchScenicInfo(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<ScenicInfoBean> {
        // From here down to putBodyResult, each helper calls apiService directly, with neither
        // invokeNet nor a RequestHelper wrapper, so dispatching and error handling fall to the
        // caller.
        return apiService.getSpotDetailInfo(headMap, paramsMap)
    }

    suspend fun fetchCdbScore(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<CdbScoreBean> {
        // Reads the charging-order score through getCdbOrderScore with query parameters.
        return apiService.getCdbOrderScore(headMap, paramsMap)
    }

    suspend fun fetchChallengePoints(headMap: Map<String, Any>): ResultDataVo<ChallengePoints> {
        // Headers only. The points come back as the raw ResultDataVo<ChallengePoints>.
        return apiService.getChallengePoints(headMap)
    }

    suspend fun fetchChallengePointsHistory(
        headMap: Map<String, Any>,
        paramMap: HashMap<String, Any>
    ): ResultPageDataVo<ChallengePointsHistroyBean> {
        // Pages of ChallengePointsHistroyBean. The type name's spelling matches its import, so
        // keep it when adding code that uses it.
        return apiService.getChallengePointsHistory(headMap, paramMap)
    }

    suspend fun fetchInviteFriendComplete(headMap: Map<String, Any>): ResultDataVo<InviteFriendCompleteBean> {
        // Despite its name, this calls getInviteCodeCount and returns an InviteFriendCompleteBean.
        return apiService.getInviteCodeCount(headMap)
    }

    suspend fun fetchWalkDetail(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<WalkDetailBean> {
        // Calls getWalkTrip, which also backs the wrapped override of the same name.
        return apiService.getWalkTrip(headMap, paramsMap)
    }

    suspend fun fetchTripAdvert(
        headMap:Map<String, Any>,
        paramMap: HashMap<String, Any>
    ): ResultDataVo<TripAdvertVo>{
        // Raw getTripAdvert call. The parameter map is passed unchanged.
        return apiService.getTripAdvert(headMap,paramMap)
    }

    suspend fun fetchShopInfo(headMap:Map<String, Any>,
                              paramMap: HashMap<String, Any>):ResultDataVo<CdbShopInfo>{
        // Raw queryCdbShop call, returning a ResultDataVo<CdbShopInfo>.
        return apiService.queryCdbShop(headMap, paramMap)
    }


    suspend fun postBodyResult(
        headMap: Map<String, Any>,
        reqBody: RequestBody
    ): ResultVo {
        // Whatever the body holds, it goes only to redeemPass.
        return apiService.redeemPass(headMap, reqBody)
    }

    suspend fun postUserToken(
        headMap: Map<String, Any>,
        reqBody: RequestBody
    ): ResultDataVo<UserToken> {
        // Only the Facebook mobile login method is called here. Other login flows use their own
        // overrides.
        return apiService.loginFacebookMobile(headMap, reqBody)
    }

    /**
     * This always calls redeemYuuBalance, not a general send.
     */
    suspend fun sendBodyResult(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
        return apiService.redeemYuuBalance(headMap, reqBody)
    }

    suspend fun putBodyResult(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo {
        // Sends the body through reportCdbIssue. No other service method is reached from this
        // helper.
        return apiService.reportCdbIssue(headMap, requestBody)
    }


    suspend fun fetchTripScore(
        headMap: Map<String, Any?>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<TripScoreBean> {
        // The header map accepts null values but the parameter map does not, so a caller with
        // nullable parameters must filter them first.
        return serviceOf().getLockTripScore(
            headMap,
            paramsMap
        )
    }

    /**
     * Header-only call to checkInChallenge on the raw service. It has no wrapper and no dispatcher
     * switch.
     */
    private suspend fun plainHeaderCall(headMap: Map<String, Any?>): ResultVo =
        serviceOf().checkInChallenge(headMap)

    /**
     * Sends to reportFirstScanEBike. headerBodyPostCall below does the same for
     * reportFirstScanScooter, so the two differ only in the service method.
     */
    private suspend fun headerBodyCall(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultVo =
        serviceOf().reportFirstScanEBike(headMap, reqBody)

    /**
     * Same method that redeemOwnCoupon reaches through the wrapped getCouponStatus override. This
     * copy bypasses the wrapper.
     */
    private suspend fun coffeeCouponRedeemStatus(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultDataVo<CoffeeCouponRedeemStatusBean> =
        serviceOf().getCouponStatus(headMap, reqBody)

    /**
     * Raw counterpart of getVnCards. Both return ResultPageDataVo<VnCardInfo>.
     */
    suspend fun vnCardInfoPage(headMap: Map<String, Any>): ResultPageDataVo<VnCardInfo> {
        return serviceOf().getAppotaCards(headMap)
    }

    /**
     * Fetches the SBS draw detail. getGoldDrawDetail returns the same EventRewardResultBean type
     * for the gold event.
     */
    suspend fun eventRewardResult(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultDataVo<EventRewardResultBean> =
        serviceOf().getSbsDrawDetail(headMap, paramsMap)

    /**
     * Raw getWalkEventRewardPage call with query parameters.
     */
    private suspend fun walkRewardHistoryPage(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<WalkRewardHisBean> {
        return serviceOf().getWalkEventRewardPage(headMap, paramsMap)
    }

    /**
     * The trade number travels as its own String argument, not inside a map. The wrapped
     * getLinePayEnquiry passes it the same way.
     */
    private suspend fun linePayEnquiry(
        headMap: Map<String, Any>,
        tradeNo: String
    ): ResultDataVo<LinePayEnquiryResp> {
        return serviceOf().getLinePayEnquiry(headMap, tradeNo)
    }

    /**
     * Despite its generic name, the body goes only to unbindThirdParty.
     */
    suspend fun headerRequestBodyCall(
        headMap: Map<String, Any?>,
        requestBody: RequestBody
    ): ResultVo {
        return serviceOf().unbindThirdParty(headMap, requestBody)
    }

    /**
     * Despite the name, nothing is uploaded. The body goes to checkPayMobile.
     */
    private suspend fun headerBodyUploadCall(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultVo =
        serviceOf().checkPayMobile(headMap, reqBody)

    /**
     * Scooter counterpart of headerBodyCall.
     */
    private suspend fun headerBodyPostCall(
        headMap: Map<String, Any?>,
        reqBody: RequestBody
    ): ResultVo =
        serviceOf().reportFirstScanScooter(headMap, reqBody)

    /**
     * The map is the query for getUserCouponsPage. Its values are non-null here, while the
     * override allows null.
     */
    private suspend fun couponInfoPage(
        headMap: Map<String, Any?>,
        map: HashMap<String, Any>
    ): ResultPageDataVo<CouponInfo> =
        serviceOf().getUserCouponsPage(headMap, map)


    /**
     * Captures its arguments when built and sends one reportBleDeviceInfo request each time it is
     * called as a function, as in SimpleResultRequest(h, b)(). It uses the raw api, so no
     * RequestHelper wrapper applies. The other request classes below follow the same pattern, each
     * with its own fixed service method.
     */
    class SimpleResultRequest(
        private val headMap: Map<String, Any?>,
        private val reqBody: RequestBody
    ) {
        // Nested classes inside an object can reach the object's members directly, so api resolves
        // to ApiRepository.api here without an outer reference.
        suspend operator fun invoke(): ResultVo =
            api.reportBleDeviceInfo(headMap, reqBody)
    }

    /**
     * Each invoke calls updateUser with the same captured body and returns the updated UserInfo
     * result.
     */
    class UserInfoRequest(
        private val headMap: Map<String, Any?>,
        private val requestBody: RequestBody
    ) {
        suspend operator fun invoke(): ResultDataVo<UserInfo> =
            api.updateUser(headMap, requestBody)
    }

    /**
     * Calls getGoldEvent, whereas the CurrentEventCall lambda from getCurrentEventCall calls
     * getSbsEvent. Both return CurrentEventBean, so the type alone does not tell which event was
     * fetched.
     */
    class CurrentEventRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<CurrentEventBean> =
            api.getGoldEvent(headMap)
    }

    /**
     * Gold-event chance history, matching the getChanceListForOtherTypes alias but without its
     * wrapper.
     */
    class ChanceHistoryRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<ChanceHistoryBean> =
            api.getGoldChanceHistoryPage(headMap, paramsMap)
    }


    /**
     * Pages of CdbJg from getNearbyCdbShops. searchCdb returns the same row type from
     * getCdbShopList.
     */
    class CdbJgPageRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<CdbJg> =
            api.getNearbyCdbShops(headMap, paramsMap)
    }

    /**
     * Pick-up address pages from getPickUpAddresses, with query parameters held for repeated
     * invokes.
     */
    class PickUpAddressPageRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<PickUpAddress> =
            api.getPickUpAddresses(headMap, paramsMap)
    }


    /**
     * Header-only checkVersion call, repeated on each invoke.
     */
    class VersionUpdateRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<VersionUpdateInfo> =
            api.checkVersion(headMap)
    }

    /**
     * Sends the captured body through payAsia and returns its AsiaPayResp result.
     */
    class AsiaPayRequest(
        private val headMap: Map<String, Any?>,
        private val requestBody: RequestBody
    ) {
        suspend operator fun invoke(): ResultDataVo<AsiaPayResp> =
            api.payAsia(headMap, requestBody)
    }


    /**
     * Polls the VietQR result for the captured trade number. Calling the instance again sends a
     * fresh query with the same number.
     */
    class VietQrPayResultRequest(
        private val headMap: Map<String, Any?>,
        private val tradeNo: String
    ) {
        suspend operator fun invoke(): ResultDataVo<VietQrPayResultBean> =
            api.getVietQrPayResult(headMap, tradeNo)
    }

    /**
     * Raw path to getRewardActivityPage, which fetchPageData reaches through the wrapped override.
     */
    class AcRewardListRequest(
        private val headMap: Map<String, Any?>,
        private val paramMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<AcRewradBean> =
            api.getRewardActivityPage(headMap, paramMap)
    }

    /**
     * Invoice activity pages, with the parameter map kept for repeated invokes.
     */
    class AcInvoiceListRequest(
        private val headMap: Map<String, Any?>,
        private val paramMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<AcInvoiceBean> =
            api.getInvoiceActivityPage(headMap, paramMap)
    }

    /**
     * The tip bean comes from checkThUniLocation, a header-only call.
     */
    class NewUserBindEmailTipRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<ThNewUserBindEmailTipBean> =
            api.checkThUniLocation(headMap)
    }

    /**
     * 页面与模型之间架起数据层接口
     */

    private val ebikeApi: EbikeApi by lazy { serviceOf() }

    /**
     * Nothing is sent when this factory runs. It returns an object typed as a suspend lambda, and
     * the request goes out only when the caller invokes that lambda, once for each invocation. The
     * same holds for each factory down to getInviteCodeCall.
     */
    fun getShopOrderSubmitCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<ShopOrderInfo> {
        return ShopOrderCall(headMap, reqBody)
    }

    /**
     * The lambda submits the checkout payments body through submitCheckoutPayments.
     */
    fun getCheckoutPayCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<CheckoutPayResultInfo> {
        return CheckoutPayResultCall(headMap, reqBody)
    }

    /**
     * Wraps updateCartProductNum. The override of the same name calls that method with
     * requestData, and this lambda calls it without.
     */
    fun getCartUpdateCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<CartUpdateBean> {
        return CartUpdateCall(headMap, reqBody)
    }

    /**
     * Riding activity pages from getRidingActivityPage.
     */
    fun getAcRideListCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): suspend () -> ResultPageDataVo<AcRideBean> {
        return AcRideListCall(headMap, paramMap)
    }

    /**
     * The lambda rents through rentCdb. Its result type matches the getCdbOrderInfo alias,
     * although that alias calls getOngoingCdbOrder instead.
     */
    fun getCdbOrderCall(headMap: Map<String, Any>, requestBody: RequestBody): suspend () -> ResultDataVo<CdbOrderInfo> {
        return CdbOrderCall(headMap, requestBody)
    }

    /**
     * The lambda calls loginCaptchaEx, so the SmsCodeBean comes from that method.
     */
    fun getSmsCodeCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<SmsCodeBean> {
        return SmsCodeCall(headMap, reqBody)
    }

    /**
     * Polls the Zalo payment result for a trade number held by the lambda.
     */
    fun getZaloQrPayResultCall(headMap: Map<String, Any>, tradeNo: String): suspend () -> ResultDataVo<ZaloQrPayResultBean> {
        return ZaloQrPayResultCall(headMap, tradeNo)
    }

    /**
     * Despite the name, the returned lambda calls readAllMessages and carries only a ResultVo.
     */
    fun getShopMessageUnReadCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultVo {
        return GenericResultCall(headMap, reqBody)
    }

    /**
     * The lambda calls getSbsNearbyParks, not the family park methods that getParkingList and
     * getAllowCrashPark use.
     */
    fun getParkAreaListCall(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): suspend () -> ResultPageDataVo<ParkAreaInfo> {
        return ParkAreaListCall(headMap, paramsMap)
    }

    /**
     * Returns a lambda bound to getSbsEvent. CurrentEventRequest is bound to getGoldEvent.
     */
    fun getCurrentEventCall(headMap: Map<String, Any>): suspend () -> ResultDataVo<CurrentEventBean> {
        return CurrentEventCall(headMap)
    }

    /**
     * The lambda fetches nearby locks through getNearbyLocks with the captured query map.
     */
    fun getNearLockParkListCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): suspend () -> ResultDataVo<NearLockParkInfo> {
        return NearLockParkCall(headMap, paramMap)
    }

    /**
     * The lambda calls getInviteCodeShare and returns ShareInfo.
     */
    fun getInviteCodeCall(headMap: Map<String, Any>): suspend () -> ResultDataVo<ShareInfo> {
        return ShareInfoCall(headMap)
    }

    /**
     * Each private call class implements the suspend function type directly, which is why the
     * factories above can declare the function type as their return. These classes stay hidden
     * behind it. Their invoke always uses the raw service and never a RequestHelper wrapper.
     */
    private class NearLockParkCall(
        private val headMap: Map<String, Any>,
        private val paramMap: HashMap<String, Any>
    ) : suspend () -> ResultDataVo<NearLockParkInfo> {
        override suspend fun invoke(): ResultDataVo<NearLockParkInfo> {
            // service here is the object's lazy property. Reading it from a nested class is the
            // first access if no other path has touched it yet.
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
            // The trade number is passed as a separate argument, as in the getZaloPayResult
            // override.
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
            // Bound to getSbsEvent. Compare CurrentEventRequest, which uses getGoldEvent.
            return service.getSbsEvent(headMap)
        }
    }

    private class ParkAreaListCall(
        private val headMap: Map<String, Any>,
        private val paramsMap: HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<ParkAreaInfo> {
        override suspend fun invoke(): ResultPageDataVo<ParkAreaInfo> {
            // getSbsNearbyParks, which the wrapped override of the same name also calls.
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

    private class GenericResultCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultVo {
        override suspend fun invoke(): ResultVo {
            // The only service method this class calls is readAllMessages.
            return service.readAllMessages(headMap, reqBody)
        }
    }

    /**
     * From here to the end, each override passes its arguments unchanged to the service method of
     * the same name inside one RequestHelper function. The aliases near the top reach these
     * overrides, while the raw helpers and call classes do not.
     */
    override suspend fun getCheckoutCards(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultPageDataVo<CheckoutCardInfo> {
        // The wrapper is chosen by the declared return type. ResultPageDataVo uses requestPage,
        // ResultDataVo uses requestData, ResultVo uses requestResult, raw ResponseBody uses
        // requestBody, TomTomMapBean uses requestMap and Response uses requestResponse. If a
        // return type changes in EbikeApi, the wrapper here has to change with it.
        return requestPage {
            // The service qualifier is required. Without it, the name resolves to this override
            // and the method calls itself without end.
            service.getCheckoutCards(headMap, reqBody)
        }
    }

    override suspend fun bindEmailLogin(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        // Email-bind login returns a UserToken. login, loginGoogleMobile, loginFacebookMobile,
        // loginEmailVerificationCode, completePassKeyLogin, switchPartner, replaceUser and logout
        // return the same token type.
        return requestData {
            service.bindEmailLogin(headMap, reqBody)
        }
    }

    /**
     * paramHead is the query map, not a second header map. getTransactionDetail reaches the same
     * method raw on the IO dispatcher.
     */
    override suspend fun getBillDetail(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultDataVo<TransactionDetailBean> {
        return requestData {
            service.getBillDetail(headMap, paramHead)
        }
    }

    override suspend fun getUserMessages(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<UserNewsInfo> {
        // Message pages. The inbox alias markNewsRead sends through postForResult, not this
        // method.
        return requestPage {
            service.getUserMessages(headMap, paramsMap)
        }
    }

    /**
     * Returns CartSubmitInfo for the cart in the body. submitShopOrder is the separate call that
     * places the order.
     */
    override suspend fun getOrderSubmitInfo(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<CartSubmitInfo> {
        return requestData {
            service.getOrderSubmitInfo(headMap, reqBody)
        }
    }

    override suspend fun getCartCount(headMap: Map<String, Any?>?): ResultDataVo<CartCountBean> {
        return requestData {
            service.getCartCount(headMap)
        }
    }


    /**
     * Wrapped path. ShareInfoCall calls the same method raw.
     */
    override suspend fun getInviteCodeShare(headMap: Map<String, Any?>?): ResultDataVo<ShareInfo> {
        return requestData {
            service.getInviteCodeShare(headMap)
        }
    }


    override suspend fun subscribeEngage(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.subscribeEngage(headMap,reqBody)
        }
    }

    override suspend fun reportBleUnlockFail(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.reportBleUnlockFail(headMap,reqBody)
        }
    }

    /**
     * Book-order pages. getCarApplyAndDriveOrders merges these with test-drive orders under its
     * own item type.
     */
    override suspend fun getCarApplyOrders(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<EvCarBookOrderItemInfo> {
        return requestPage {
            service.getCarApplyOrders(headMap, paramHead)
        }
    }

    /**
     * Pass-key pages use headers only. unbindPassKey removes an entry through a body.
     */
    override suspend fun getPassKeyList(headMap: Map<String, Any?>?): ResultPageDataVo<PassKeyBindBean> {
        return requestPage {
            service.getPassKeyList(headMap)
        }
    }

    override suspend fun reportUser(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.reportUser(headMap,reqBody)
        }
    }

    /**
     * The store order is submitted with a body, and payStoreOrder is a separate ResultVo call.
     */
    override suspend fun submitStoreOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<StoreOrderInfo> {
        return requestData {
            service.submitStoreOrder(headMap, reqBody)
        }
    }

    /**
     * Reached by getCurrentEventForOtherTypes. CurrentEventRequest calls the same service method
     * unwrapped.
     */
    override suspend fun getGoldEvent(headMap: Map<String, Any?>?): ResultDataVo<CurrentEventBean> {
        return requestData {
            service.getGoldEvent(headMap)
        }
    }

    override suspend fun useRechargeCode(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.useRechargeCode(headMap, requestBody)
        }
    }

    override suspend fun deleteUser(headMap: Map<String, Any?>?,requestBody: RequestBody?): ResultVo {
        return requestResult {
            service.deleteUser(headMap,requestBody)
        }
    }

    /**
     * Unused pass coupons arrive as CouponApplyInfo pages, a different row type from
     * getUserCouponsPage.
     */
    override suspend fun getUnusedPassCoupons(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<CouponApplyInfo> {
        return requestPage {
            service.getUnusedPassCoupons(headMap, paramsMap)
        }
    }

    /**
     * One of five ParkAreaInfo page methods. The others are getFamilyNearbyParks,
     * getFamilyNearbyParkAreas, getGoldNearbyParks and getSbsNearbyParks, each with its own
     * endpoint.
     */
    override suspend fun getTreasureHuntingNearbyParks(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        return requestPage {
            service.getTreasureHuntingNearbyParks(headMap, paramsMap)
        }
    }

    /**
     * searchCdb reaches this override, so its CdbJg pages pass through requestPage.
     */
    override suspend fun getCdbShopList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<CdbJg> {
        return requestPage {
            service.getCdbShopList(headMap, paramMap)
        }
    }

    /**
     * saveSearchRecord delegates here. The result is the bare ResultVo.
     */
    override suspend fun searchUserMap(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.searchUserMap(headMap, reqBody)
        }
    }

    override suspend fun startBleTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.startBleTrip(headMap,reqBody)
        }
    }

    override suspend fun unbindPassKey(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.unbindPassKey(headMap,reqBody)
        }
    }

    /**
     * AcRideListCall calls the same method without requestPage.
     */
    override suspend fun getRidingActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcRideBean> {
        return requestPage {
            service.getRidingActivityPage(headMap, paramMap)
        }
    }

    /**
     * headerBodyUploadCall calls this method raw.
     */
    override suspend fun checkPayMobile(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.checkPayMobile(headMap, reqBody)
        }
    }


    override suspend fun getYuuInfo(headMap: Map<String, Any?>?): ResultDataVo<YuuStatusInfo> {
        return requestData {
            service.getYuuInfo(headMap)
        }
    }

    override suspend fun deleteAppotaCard(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.deleteAppotaCard(headMap, reqBody)
        }
    }

    override suspend fun redeemStoreAdmin(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.redeemStoreAdmin(headMap, requestBody)
        }
    }

    override suspend fun getReserveOrder(headMap: Map<String, Any?>?): ResultDataVo<VehicleReservationBean> {
        return requestData {
            service.getReserveOrder(headMap)
        }
    }

    override suspend fun submitFeedback(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.submitFeedback(headMap, requestBody)
        }
    }

    /**
     * The draw result uses DragonDrawResultBean, while getDrawCardChance returns the separate
     * chance bean for the same feature.
     */
    override suspend fun drawTreasureHuntingCard(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<DragonDrawResultBean> {
        return requestData {
            service.drawTreasureHuntingCard(headMap, reqBody)
        }
    }

    override suspend fun getBrandById(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<BrandDesBean> {
        return requestData {
            service.getBrandById(headMap, paramMap)
        }
    }

    override suspend fun getStoreList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<IceShopBean> {
        return requestPage {
            service.getStoreList(headMap, paramMap)
        }
    }

    /**
     * fetchNearParkPage reaches this wrapped override, and getAllowCrashPark calls the same method
     * raw.
     */
    override suspend fun getFamilyNearbyParks(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        return requestPage {
            service.getFamilyNearbyParks(headMap, paramMap)
        }
    }

    override suspend fun getPointHistory(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<CreditInfo> {
        return requestPage {
            service.getPointHistory(headMap, paramsMap)
        }
    }

    /**
     * Backs the wrapped cart update. CartUpdateCall calls the same method raw.
     */
    override suspend fun updateCartProductNum(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CartUpdateBean> {
        return requestData {
            service.updateCartProductNum(headMap, reqBody)
        }
    }

    /**
     * NearLockParkCall reaches the same method without requestData.
     */
    override suspend fun getNearbyLocks(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<NearLockParkInfo> {
        return requestData {
            service.getNearbyLocks(headMap, paramMap)
        }
    }

    override suspend fun getChallengePoints(headMap: Map<String, Any?>?): ResultDataVo<ChallengePoints> {
        return requestData {
            service.getChallengePoints(headMap)
        }
    }

    /**
     * NewUserBindEmailTipRequest calls this method on the raw service.
     */
    override suspend fun checkThUniLocation(headMap: Map<String, Any?>?): ResultDataVo<ThNewUserBindEmailTipBean> {
        return requestData {
            service.checkThUniLocation(headMap)
        }
    }



    /**
     * getVnCards reaches this override, and vnCardInfoPage calls the same method raw.
     */
    override suspend fun getAppotaCards(headMap: Map<String, Any?>?): ResultPageDataVo<VnCardInfo> {
        return requestPage {
            service.getAppotaCards(headMap)
        }
    }

    override suspend fun reportFirstScanEBike(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.reportFirstScanEBike(headMap, reqBody)
        }
    }

    /**
     * A parameter map rather than a body drives this change, and only a ResultVo returns.
     */
    override suspend fun turnOffAutoRenew(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultVo {
        return requestResult {
            service.turnOffAutoRenew(headMap, paramsMap)
        }
    }

    override suspend fun getPassKeyRegisterOptions(headMap: Map<String, Any?>?): ResultDataVo<PassKeyRegisterBean> {
        return requestData {
            service.getPassKeyRegisterOptions(headMap)
        }
    }

    override suspend fun getParkingCoordinate(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<ParkingMarkerGuideInfo> {
        return requestData {
            service.getParkingCoordinate(headMap, paramsMap)
        }
    }

    /**
     * Pass history pages. getPassList returns the card type used by getRidePassCard.
     */
    override suspend fun getUserPassPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<PassHistoryInfo> {
        return requestPage {
            service.getUserPassPage(headMap, paramsMap)
        }
    }

    override suspend fun ringLock(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.ringLock(headMap,reqBody)
        }
    }

    override suspend fun reportUserIssue(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.reportUserIssue(headMap,reqBody)
        }
    }

    override suspend fun getWalkCheckIns(headMap: Map<String, Any?>?): ResultDataVo<WalkCheckInBean> {
        return requestData {
            service.getWalkCheckIns(headMap)
        }
    }

    override suspend fun getRoutePageInfo(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotCheckInBean> {
        return requestPage {
            service.getRoutePageInfo(headMap, paramMap)
        }
    }

    override suspend fun getShippingAddresses(headMap: Map<String, Any?>?): ResultPageDataVo<UserReceiveAddress> {
        return requestPage {
            service.getShippingAddresses(headMap)
        }
    }

    /**
     * Chance query for the draw feature, with query parameters. drawTreasureHuntingCard performs
     * the draw.
     */
    override suspend fun getDrawCardChance(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<DragonDrawChanceBean> {
        return requestData {
            service.getDrawCardChance(headMap, paramsMap)
        }
    }

    override suspend fun getCarProductDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<EvCarDetailBean> {
        return requestData {
            service.getCarProductDetail(headMap, paramMap)
        }
    }

    override suspend fun getOmiseCardList(headMap: Map<String, Any?>?): ResultPageDataVo<CreditCardInfo> {
        return requestPage {
            service.getOmiseCardList(headMap)
        }
    }

    override suspend fun getLockInfo(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<LockInfo> {
        return requestData {
            service.getLockInfo(headMap, paramMap)
        }
    }

    /**
     * getSbsChancePage and getGoldChancePage both return EventHistoryBean pages. The ChanceHistory
     * methods return ChanceHistoryBean.
     */
    override suspend fun getSbsChancePage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<EventHistoryBean> {
        return requestPage {
            service.getSbsChancePage(headMap, paramsMap)
        }
    }

    override suspend fun getProductById(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<ProductDetailBean> {
        return requestData {
            service.getProductById(headMap, paramMap)
        }
    }

    override suspend fun getProductList(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<ShopProductInfo> {
        return requestPage {
            service.getProductList(headMap, paramHead)
        }
    }

    /**
     * SimpleResultRequest calls this method without the wrapper.
     */
    override suspend fun reportBleDeviceInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.reportBleDeviceInfo(headMap, reqBody)
        }
    }

    override suspend fun reportRegisterSuccess(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<RegisterRewardBean> {
        return requestData {
            service.reportRegisterSuccess(headMap, reqBody)
        }
    }

    override suspend fun updateShippingAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.updateShippingAddress(headMap, reqBody)
        }
    }

    override suspend fun checkInRoute(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.checkInRoute(headMap,reqBody)
        }
    }

    /**
     * getChanceListForOtherTypes reaches this override, and ChanceHistoryRequest calls the same
     * method raw.
     */
    override suspend fun getGoldChanceHistoryPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ChanceHistoryBean> {
        return requestPage {
            service.getGoldChanceHistoryPage(headMap, paramsMap)
        }
    }

    /**
     * getPayOneDrawResult reaches this override with its query map.
     */
    override suspend fun startPayAnyOneDraw(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<PayOneDrawResult> {
        return requestData {
            service.startPayAnyOneDraw(headMap, paramsMap)
        }
    }

    /**
     * VersionUpdateRequest is the unwrapped path to the same method.
     */
    override suspend fun checkVersion(headMap: Map<String, Any?>?): ResultDataVo<VersionUpdateInfo> {
        return requestData {
            service.checkVersion(headMap)
        }
    }

    override suspend fun reportLockResetSuccess(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.reportLockResetSuccess(headMap,reqBody)
        }
    }

    override suspend fun reportUnauthorizedLock(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.reportUnauthorizedLock(headMap, reqBody)
        }
    }

    /**
     * Although it sends a body, the result is a page of UserCouponBean, so requestPage is the
     * matching wrapper.
     */
    override suspend fun mergeUserCoupons(headMap: Map<String, Any?>?,requestBody: RequestBody?): ResultPageDataVo<UserCouponBean> {
        return requestPage {
            service.mergeUserCoupons(headMap,requestBody)
        }
    }

    override suspend fun getLineBanks(headMap: Map<String, Any?>?): ResultPageDataVo<PayLineSupportedBanksInfo> {
        return requestPage {
            service.getLineBanks(headMap)
        }
    }

    override suspend fun getStoreByUser(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CoffeeShopDetailsBean> {
        return requestData {
            service.getStoreByUser(headMap, paramMap)
        }
    }

    /**
     * markNewsRead reaches this override.
     */
    override suspend fun postForResult(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.postForResult(headMap, reqBody)
        }
    }

    override suspend fun getCdbOrderById(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CdbOverOrderInfo> {
        return requestData {
            service.getCdbOrderById(headMap, paramMap)
        }
    }

    /**
     * SmsCodeCall reaches the same method without the wrapper.
     */
    override suspend fun loginCaptchaEx(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<SmsCodeBean> {
        return requestData {
            service.loginCaptchaEx(headMap, reqBody)
        }
    }

    /**
     * The data payload is a plain Int rather than a bean.
     */
    override suspend fun getSuperRewardUsableCount(headMap: Map<String, Any?>?): ResultDataVo<Int> {
        return requestData {
            service.getSuperRewardUsableCount(headMap)
        }
    }

    /**
     * The only override taking headers, query parameters and a body together. All three pass
     * unchanged.
     */
    override suspend fun getCarProductPage(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultPageDataVo<EvCarInfo> {
        return requestPage {
            service.getCarProductPage(headMap, paramHead, requestBody)
        }
    }

    override suspend fun getCdbActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcPBankBean> {
        return requestPage {
            service.getCdbActivityPage(headMap, paramMap)
        }
    }

    /**
     * doLogin calls the same method raw through serviceOf().
     */
    override suspend fun login(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.login(headMap, reqBody)
        }
    }

    override suspend fun payStoreOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.payStoreOrder(headMap, reqBody)
        }
    }

    override suspend fun getWalkEventRewardDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<WalkRewardDetailBean> {
        return requestData {
            service.getWalkEventRewardDetail(headMap, paramsMap)
        }
    }

    override suspend fun addCdbOrderScore(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.addCdbOrderScore(headMap, reqBody)
        }
    }

    override suspend fun redeemUsualCode(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<RedeemUsualBean> {
        return requestData {
            service.redeemUsualCode(headMap, reqBody)
        }
    }

    override suspend fun getProductReward(headMap: Map<String, Any?>?): ResultDataVo<ProductInfoBean> {
        return requestData {
            service.getProductReward(headMap)
        }
    }

    /**
     * GenericResultCall, returned by getShopMessageUnReadCall, calls this method raw.
     */
    override suspend fun readAllMessages(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.readAllMessages(headMap, reqBody)
        }
    }

    override suspend fun getWalkTrip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<WalkDetailBean> {
        return requestData {
            service.getWalkTrip(headMap, paramsMap)
        }
    }

    override suspend fun getStoreCouponPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<CoffeeShopRedeemBean> {
        return requestPage {
            service.getStoreCouponPage(headMap, paramMap)
        }
    }

    override suspend fun pauseWalkTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.pauseWalkTrip(headMap,reqBody)
        }
    }

    override suspend fun getSuperRewardRecords(headMap: Map<String, Any?>?): ResultDataVo<HomeSuperRewardBean> {
        return requestData {
            service.getSuperRewardRecords(headMap)
        }
    }

    override suspend fun bindGoogleThirdParty(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.bindGoogleThirdParty(headMap, requestBody)
        }
    }

    /**
     * The payment response is LinePayResp, and getLinePayEnquiry checks the result by trade number
     * afterwards.
     */
    override suspend fun payLine(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<LinePayResp> {
        return requestData {
            service.payLine(headMap, reqBody)
        }
    }

    override suspend fun loginGoogleMobile(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.loginGoogleMobile(headMap, reqBody)
        }
    }

    /**
     * Reads a charge with query parameters. createOmiseCharge creates one from a body, and both
     * return OmisePayInfo.
     */
    override suspend fun getOmiseCharge(headMap: Map<String, Any?>?,paramsMap:Map<String, Any?>?): ResultDataVo<OmisePayInfo> {
        return requestData {
            service.getOmiseCharge(headMap,paramsMap)
        }
    }

    override suspend fun updateOrderAddress(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultDataVo<ShopOrderInfo> {
        return requestData {
            service.updateOrderAddress(headMap,reqBody)
        }
    }

    override suspend fun downloadInvoice(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<InvoiceDownloadBean> {
        return requestData {
            service.downloadInvoice(headMap, requestBody)
        }
    }

    /**
     * getCdbOrderInfo reaches this override.
     */
    override suspend fun getOngoingCdbOrder(headMap: Map<String, Any?>?): ResultDataVo<CdbOrderInfo> {
        return requestData {
            service.getOngoingCdbOrder(headMap)
        }
    }

    /**
     * AsiaPayRequest calls the same method unwrapped.
     */
    override suspend fun payAsia(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<AsiaPayResp> {
        return requestData {
            service.payAsia(headMap, requestBody)
        }
    }

    /**
     * Gold-event draw detail. The SBS version is getSbsDrawDetail, which returns the same bean
     * type.
     */
    override suspend fun getGoldDrawDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<EventRewardResultBean> {
        return requestData {
            service.getGoldDrawDetail(headMap, paramsMap)
        }
    }

    override suspend fun createFomoWechatOrder(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<FomoWxPayInfo> {
        return requestData {
            service.createFomoWechatOrder(headMap, requestBody)
        }
    }

    override suspend fun getCarApplyAndDriveOrders(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<EvCarOrderMergeItemInfo> {
        return requestPage {
            service.getCarApplyAndDriveOrders(headMap, paramHead)
        }
    }

    /**
     * The URL comes first and the header map second. requestBody is the wrapper for a raw
     * ResponseBody, so no envelope is parsed here.
     */
    override suspend fun downloadFile(
        url: String,
        headMap: Map<String, Any?>?,
    ): ResponseBody {
        return requestBody {
            service.downloadFile(url, headMap)
        }
    }

    override suspend fun getTodayChallenge(headMap: Map<String, Any?>?): ResultDataVo<TodayChallengeBean> {
        return requestData {
            service.getTodayChallenge(headMap)
        }
    }

    override suspend fun queryCdbShop(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CdbShopInfo> {
        return requestData {
            service.queryCdbShop(headMap, paramMap)
        }
    }

    override suspend fun addSbsParking(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.addSbsParking(headMap,reqBody)
        }
    }

    /**
     * Returns the same ActiveTripInfo type as getActiveLockTrip but calls another service method.
     */
    override suspend fun getUnfinishedTrip(headMap: Map<String, Any?>?): ResultDataVo<ActiveTripInfo> {
        return requestData {
            service.getUnfinishedTrip(headMap)
        }
    }

    /**
     * getUserInfoDeposit calls the same method raw.
     */
    override suspend fun getUserDetail(headMap: Map<String, Any?>?): ResultDataVo<UserInfoDeposit> {
        return requestData {
            service.getUserDetail(headMap)
        }
    }

    override suspend fun getRouteHistory(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotCheckInHistoryBean> {
        return requestPage {
            service.getRouteHistory(headMap, paramMap)
        }
    }

    override suspend fun deployUser(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.deployUser(headMap,reqBody)
        }
    }

    override suspend fun getInvoiceActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcInvoiceBean> {
        return requestPage {
            service.getInvoiceActivityPage(headMap, paramMap)
        }
    }

    override suspend fun getSbsDrawDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<EventRewardResultBean> {
        return requestData {
            service.getSbsDrawDetail(headMap, paramsMap)
        }
    }

    override suspend fun checkPayAnyOneDraw(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultVo {
        return requestResult {
            service.checkPayAnyOneDraw(headMap, paramsMap)
        }
    }

    /**
     * The auth code is a separate String between the headers and the body, and the argument order
     * must match the service method.
     */
    override suspend fun linkYuu(
        headMap: Map<String, Any?>?,
        authCode: String,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.linkYuu(headMap, authCode, reqBody)
        }
    }

    override suspend fun getBrandStoreList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<IceShopBean> {
        return requestPage {
            service.getBrandStoreList(headMap, paramMap)
        }
    }

    /**
     * getActiveTrip reaches this override.
     */
    override suspend fun getActiveLockTrip(headMap: Map<String, Any?>?): ResultDataVo<ActiveTripInfo> {
        return requestData {
            service.getActiveLockTrip(headMap)
        }
    }

    /**
     * redeemOwnCoupon reaches this override.
     */
    override suspend fun getCouponStatus(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CoffeeCouponRedeemStatusBean> {
        return requestData {
            service.getCouponStatus(headMap, reqBody)
        }
    }

    override suspend fun getPickUpAddresses(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<PickUpAddress> {
        return requestPage {
            service.getPickUpAddresses(headMap, paramsMap)
        }
    }

    override suspend fun getCarSearchDropDown(headMap: Map<String, Any?>?): ResultDataVo<EvCarCategoryInfo> {
        return requestData {
            service.getCarSearchDropDown(headMap)
        }
    }

    override suspend fun getUserInvoices(headMap: Map<String, Any?>?): ResultPageDataVo<MothBillInfo> {
        return requestPage {
            service.getUserInvoices(headMap)
        }
    }

    /**
     * getCurrentEventForType1 reaches this override, and CurrentEventCall calls the same method
     * raw.
     */
    override suspend fun getSbsEvent(headMap: Map<String, Any?>?): ResultDataVo<CurrentEventBean> {
        return requestData {
            service.getSbsEvent(headMap)
        }
    }

    override suspend fun uploadPushToken(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<FcmInfo> {
        return requestData {
            service.uploadPushToken(headMap, reqBody)
        }
    }

    /**
     * getHomepageTip returns AdInfo, while getHomePageTip, which differs only in case, returns
     * HomeBean from another service method.
     */
    override suspend fun getHomepageTip(headMap: Map<String, Any?>?): ResultDataVo<AdInfo> {
        return requestData {
            service.getHomepageTip(headMap)
        }
    }

    override suspend fun getExploreRewardDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<RouteRewardBean> {
        return requestData {
            service.getExploreRewardDetail(headMap, paramsMap)
        }
    }

    override suspend fun pollWalkTrip(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<WalkStatusBean> {
        return requestData {
            service.pollWalkTrip(headMap, reqBody)
        }
    }

    override suspend fun getSbsRewardUsers(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<RewardUserBean> {
        return requestPage {
            service.getSbsRewardUsers(headMap, paramsMap)
        }
    }

    override suspend fun getReserveOrderHistory(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<VehicleReservationHistoryBean> {
        return requestPage {
            service.getReserveOrderHistory(headMap, paramsMap)
        }
    }

    override suspend fun removeShippingAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.removeShippingAddress(headMap, reqBody)
        }
    }

    /**
     * The single URL argument carries no header map. The ResponseBody passes through requestBody.
     */
    override suspend fun downloadUrl(url: String): ResponseBody {
        return requestBody {
            service.downloadUrl(url)
        }
    }

    override suspend fun submitCheckoutPayments(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CheckoutPayResultInfo> {
        return requestData {
            service.submitCheckoutPayments(headMap, reqBody)
        }
    }

    /**
     * getParkingList calls this method raw on the IO dispatcher.
     */
    override suspend fun getFamilyNearbyParkAreas(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        return requestPage {
            service.getFamilyNearbyParkAreas(headMap, paramsMap)
        }
    }

    override suspend fun reportFirstScanScooter(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.reportFirstScanScooter(headMap,reqBody)
        }
    }

    /**
     * The argument order is headers, URL, body. postUrl takes URL, headers, body, and downloadFile
     * takes URL, headers, so keep each order when editing.
     */
    override suspend fun uploadToUrl(
        headMap: Map<String, Any?>?,
        url: String,
        requestBody: RequestBody?,
    ): ResponseBody {
        return requestBody {
            service.uploadToUrl(headMap, url, requestBody)
        }
    }

    override suspend fun getWalkStepToday(headMap: Map<String, Any?>?): ResultDataVo<WalkTotalTodayBean> {
        return requestData {
            service.getWalkStepToday(headMap)
        }
    }

    override suspend fun getTripEndOpportunity(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CommDrawChanceBean> {
        return requestData {
            service.getTripEndOpportunity(headMap, reqBody)
        }
    }

    override suspend fun deleteCartProduct(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.deleteCartProduct(headMap, reqBody)
        }
    }

    override suspend fun getSbsEndTip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<SbsEndTipBean> {
        return requestData {
            service.getSbsEndTip(headMap, paramsMap)
        }
    }

    override suspend fun getSuperRewardUsableList(headMap: Map<String, Any?>?): ResultDataVo<SuperPassCouponRewardBean> {
        return requestData {
            service.getSuperRewardUsableList(headMap)
        }
    }

    override suspend fun redeemYuuBalance(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.redeemYuuBalance(headMap,reqBody)
        }
    }

    override suspend fun getWalkActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcWalkBean> {
        return requestPage {
            service.getWalkActivityPage(headMap, paramMap)
        }
    }

    override suspend fun closeLock(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.closeLock(headMap,reqBody)
        }
    }

    /**
     * getRideStatus reaches this override.
     */
    override suspend fun pollTripStatus(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<TripStatusInfo> {
        return requestData {
            service.pollTripStatus(headMap, reqBody)
        }
    }

    override suspend fun getOngoingCdbOrderDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<CdbOrderDetail> {
        return requestData {
            service.getOngoingCdbOrderDetail(headMap, paramMap)
        }
    }

    override suspend fun getCarDriveOrders(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?,
    ): ResultPageDataVo<EvCarTestDriverOrderItemInfo> {
        return requestPage {
            service.getCarDriveOrders(headMap, paramHead)
        }
    }

    override suspend fun cancelReserve(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.cancelReserve(headMap,reqBody)
        }
    }

    override suspend fun getStoreUserCoupon(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CoffeeCouponDetailBean> {
        return requestData {
            service.getStoreUserCoupon(headMap, reqBody)
        }
    }

    override suspend fun loginEmailVerificationCode(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.loginEmailVerificationCode(headMap, reqBody)
        }
    }

    override suspend fun pollCdbOrder(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.pollCdbOrder(headMap,reqBody)
        }
    }

    /**
     * VietQrPayResultRequest calls the same method raw.
     */
    override suspend fun getVietQrPayResult(
        headMap: Map<String, Any?>?,
        tradeNo: String,
    ): ResultDataVo<VietQrPayResultBean> {
        return requestData {
            service.getVietQrPayResult(headMap, tradeNo)
        }
    }

    override suspend fun getInviteCodeCount(headMap: Map<String, Any?>?): ResultDataVo<InviteFriendCompleteBean> {
        return requestData {
            service.getInviteCodeCount(headMap)
        }
    }

    /**
     * fetchPageData reaches this override, and AcRewardListRequest calls the same method raw.
     */
    override suspend fun getRewardActivityPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<AcRewradBean> {
        return requestPage {
            service.getRewardActivityPage(headMap, paramMap)
        }
    }

    override suspend fun addLockTripScore(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.addLockTripScore(headMap,reqBody)
        }
    }

    /**
     * getTomTomReverseGeocode reaches this override, the only use of requestMap in the object.
     */
    override suspend fun getTomTomMap(url: String): TomTomMapBean {
        return requestMap {
            service.getTomTomMap(url)
        }
    }

    /**
     * The only override returning a full Response, so status and headers stay visible to the
     * caller through requestResponse.
     */
    override suspend fun postUrl(
        url: String,
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): Response<ResponseBody> {
        return requestResponse {
            service.postUrl(url, headMap, reqBody)
        }
    }

    override suspend fun getBleUnlockCommand(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<BleCmdInfo> {
        return requestData {
            service.getBleUnlockCommand(headMap, reqBody)
        }
    }

    override suspend fun getGoldNearbyParks(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        return requestPage {
            service.getGoldNearbyParks(headMap, paramsMap)
        }
    }

    override suspend fun getLockTripScore(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<TripScoreBean> {
        return requestData {
            service.getLockTripScore(headMap, paramsMap)
        }
    }

    override suspend fun getGoldChancePage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<EventHistoryBean> {
        return requestPage {
            service.getGoldChancePage(headMap, paramsMap)
        }
    }

    /**
     * getChanceListForType1 reaches this override.
     */
    override suspend fun getSbsChanceHistoryPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ChanceHistoryBean> {
        return requestPage {
            service.getSbsChanceHistoryPage(headMap, paramsMap)
        }
    }

    /**
     * reverseGeocode reaches this override, and no header map is sent.
     */
    override suspend fun getCountryArea(paramsMap: Map<String, Any?>?): ResultDataVo<ReverseGeoBean> {
        return requestData {
            service.getCountryArea(paramsMap)
        }
    }

    override suspend fun endWalkTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.endWalkTrip(headMap,reqBody)
        }
    }

    override suspend fun updateDefaultPickUpAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.updateDefaultPickUpAddress(headMap,reqBody)
        }
    }

    override suspend fun getPassKeyLoginOptions(headMap: Map<String, Any?>?): ResultDataVo<PassKeyAuthBean> {
        return requestData {
            service.getPassKeyLoginOptions(headMap)
        }
    }

    override suspend fun getCart(headMap: Map<String, Any?>?): ResultDataVo<CartInfo> {
        return requestData {
            service.getCart(headMap)
        }
    }

    override suspend fun bindFacebookThirdParty(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.bindFacebookThirdParty(headMap, requestBody)
        }
    }



    override suspend fun getCarHomeTips(headMap: Map<String, Any?>?): ResultDataVo<EvCarHomeTipsBean> {
        return requestData {
            service.getCarHomeTips(headMap)
        }
    }

    override suspend fun loginFacebookMobile(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.loginFacebookMobile(headMap, reqBody)
        }
    }

    override suspend fun getAutoRenewInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<PassAutoRenewDetailBean> {
        return requestData {
            service.getAutoRenewInfo(headMap, paramsMap)
        }
    }

    /**
     * ZaloQrPayResultCall calls the same method raw with the trade number.
     */
    override suspend fun getZaloPayResult(
        headMap: Map<String, Any?>?,
        tradeNo: String,
    ): ResultDataVo<ZaloQrPayResultBean> {
        return requestData {
            service.getZaloPayResult(headMap, tradeNo)
        }
    }

    override suspend fun getRouteCheckInStatus(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotBean> {
        return requestPage {
            service.getRouteCheckInStatus(headMap, paramMap)
        }
    }

    override suspend fun createOmiseCharge(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<OmisePayInfo> {
        return requestData {
            service.createOmiseCharge(headMap, reqBody)
        }
    }

    /**
     * ParkAreaListCall from getParkAreaListCall calls the same method raw.
     */
    override suspend fun getSbsNearbyParks(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ParkAreaInfo> {
        return requestPage {
            service.getSbsNearbyParks(headMap, paramsMap)
        }
    }

    /**
     * Not the same as getHomepageTip above. The case differs, and so do the service method and the
     * result type.
     */
    override suspend fun getHomePageTip(headMap: Map<String, Any?>?): ResultDataVo<HomeBean> {
        return requestData {
            service.getHomePageTip(headMap)
        }
    }

    override suspend fun submitStoreInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<StoreSubmitInfo> {
        return requestData {
            service.submitStoreInfo(headMap, reqBody)
        }
    }

    /**
     * getCdbDepositInfo reaches this override.
     */
    override suspend fun getCdbDepositDetail(headMap: Map<String, Any?>?): ResultDataVo<CdbDepositInfo> {
        return requestData {
            service.getCdbDepositDetail(headMap)
        }
    }

    override suspend fun openLock(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UnLockIdInfo> {
        return requestData {
            service.openLock(headMap, reqBody)
        }
    }

    override suspend fun completePassKeyRegister(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.completePassKeyRegister(headMap, reqBody)
        }
    }

    override suspend fun getExpireSoonCouponCount(headMap: Map<String, Any?>?): ResultDataVo<ExpCouponBean> {
        return requestData {
            service.getExpireSoonCouponCount(headMap)
        }
    }

    override suspend fun getAppConfig(headMap: Map<String, Any?>?): ResultDataVo<AppConfig> {
        return requestData {
            service.getAppConfig(headMap)
        }
    }

    /**
     * walkRewardHistoryPage calls the same method raw.
     */
    override suspend fun getWalkEventRewardPage(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<WalkRewardHisBean> {
        return requestPage {
            service.getWalkEventRewardPage(headMap, paramsMap)
        }
    }

    /**
     * UserInfoRequest calls updateUser unwrapped.
     */
    override suspend fun updateUser(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<UserInfo> {
        return requestData {
            service.updateUser(headMap, requestBody)
        }
    }

    /**
     * ShopOrderCall calls the same method raw.
     */
    override suspend fun submitShopOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<ShopOrderInfo> {
        return requestData {
            service.submitShopOrder(headMap, reqBody)
        }
    }

    override suspend fun getPreSignedUploadUrl(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<UploadUrlInfo> {
        return requestPage {
            service.getPreSignedUploadUrl(headMap, paramMap)
        }
    }

    override suspend fun payAppota(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<VietPayResBean> {
        return requestData {
            service.payAppota(headMap, reqBody)
        }
    }

    override suspend fun deleteSuperRewardRecord(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.deleteSuperRewardRecord(headMap,reqBody)
        }
    }

    override suspend fun endBleTrip(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.endBleTrip(headMap,reqBody)
        }
    }

    override suspend fun bindRouteTrip(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.bindRouteTrip(headMap, reqBody)
        }
    }

    /**
     * Header-only check-in. plainHeaderCall calls the same method raw.
     */
    override suspend fun checkInChallenge(headMap: Map<String, Any?>?): ResultVo {
        return requestResult {
            service.checkInChallenge(headMap)
        }
    }

    override suspend fun getTripAdvert(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<TripAdvertVo> {
        return requestData {
            service.getTripAdvert(headMap, paramMap)
        }
    }

    /**
     * getSpecifiedTripInfo reaches this override.
     */
    override suspend fun getTripWithLock(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<SpecifiedTripInfo> {
        return requestData {
            service.getTripWithLock(headMap, paramsMap)
        }
    }

    override suspend fun getChallengePointsHistory(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<ChallengePointsHistroyBean> {
        return requestPage {
            service.getChallengePointsHistory(headMap, paramMap)
        }
    }

    override suspend fun switchPartner(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.switchPartner(headMap, reqBody)
        }
    }

    /**
     * postBodyResult calls the same method raw.
     */
    override suspend fun redeemPass(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.redeemPass(headMap, reqBody)
        }
    }

    override suspend fun getNearestGoldParking(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<GoldParkingBean> {
        return requestData {
            service.getNearestGoldParking(headMap, paramsMap)
        }
    }

    override suspend fun getActivityTipsCount(headMap: Map<String, Any?>?): ResultDataVo<AcTipsBean> {
        return requestData {
            service.getActivityTipsCount(headMap)
        }
    }

    /**
     * getRidePassCard calls the same method raw on the IO dispatcher.
     */
    override suspend fun getPassList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<RidePassCard> {
        return requestData {
            service.getPassList(headMap, paramsMap)
        }
    }

    override suspend fun addCartProduct(headMap: Map<String, Any?>?,reqBody: RequestBody?): ResultVo {
        return requestResult {
            service.addCartProduct(headMap, reqBody)
        }
    }

    override suspend fun getRouteWithReward(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<ScenicRouteRewardBean> {
        return requestData {
            service.getRouteWithReward(headMap, paramsMap)
        }
    }

    /**
     * getWalkFourteen calls the same method raw on the IO dispatcher.
     */
    override suspend fun getWalkStatsInfo(headMap: Map<String, Any?>?): ResultDataVo<WalkFourteenBean> {
        return requestData {
            service.getWalkStatsInfo(headMap)
        }
    }

    override suspend fun startWalkTrip(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<WalkStartBean> {
        return requestData {
            service.startWalkTrip(headMap, reqBody)
        }
    }

    override suspend fun getLinePayEnquiry(
        headMap: Map<String, Any?>?,
        tradeNo: String,
    ): ResultDataVo<LinePayEnquiryResp> {
        return requestData {
            service.getLinePayEnquiry(headMap, tradeNo)
        }
    }

    /**
     * CdbJgPageRequest calls the same method raw.
     */
    override suspend fun getNearbyCdbShops(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<CdbJg> {
        return requestPage {
            service.getNearbyCdbShops(headMap, paramsMap)
        }
    }

    /**
     * headerRequestBodyCall calls the same method raw.
     */
    override suspend fun unbindThirdParty(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.unbindThirdParty(headMap, requestBody)
        }
    }

    override suspend fun getWalkTripPath(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<WalkPathBean> {
        return requestData {
            service.getWalkTripPath(headMap, paramsMap)
        }
    }

    /**
     * couponInfoPage calls the same method raw with a non-null map.
     */
    override suspend fun getUserCouponsPage(
        headMap: Map<String, Any?>?,
        map: Map<String, Any?>?,
    ): ResultPageDataVo<CouponInfo> {
        return requestPage {
            service.getUserCouponsPage(headMap, map)
        }
    }

    /**
     * addDelivery calls the same method raw on the IO dispatcher.
     */
    override suspend fun addShippingAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<DeliveryBean> {
        return requestData {
            service.addShippingAddress(headMap, reqBody)
        }
    }

    override suspend fun getInviteList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<InviteFriendBean> {
        return requestPage {
            service.getInviteList(headMap, paramsMap)
        }
    }

    /**
     * putBodyResult calls the same method raw.
     */
    override suspend fun reportCdbIssue(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.reportCdbIssue(headMap, requestBody)
        }
    }

    override suspend fun exchangeStoreCoupon(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<CouponRedeemResultBean> {
        return requestData {
            service.exchangeStoreCoupon(headMap, reqBody)
        }
    }

    override suspend fun reportIotSettingSuccess(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.reportIotSettingSuccess(headMap,reqBody)
        }
    }

    override suspend fun getUserStoreCouponPage(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultPageDataVo<UserCouponBean> {
        return requestPage {
            service.getUserStoreCouponPage(headMap, paramMap)
        }
    }

    override suspend fun replaceUser(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.replaceUser(headMap, reqBody)
        }
    }

    /**
     * The order is confirmed with a parameter map rather than a body.
     */
    override suspend fun receiveShopOrder(
        headMap: Map<String, Any?>?,
        paraMap: Map<String, Any?>?,
    ): ResultVo {
        return requestResult {
            service.receiveShopOrder(headMap, paraMap)
        }
    }

    override suspend fun getNearbySpots(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<ScenicSpotBean> {
        return requestPage {
            service.getNearbySpots(headMap, paramsMap)
        }
    }

    override suspend fun completePassKeyLogin(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<UserToken> {
        return requestData {
            service.completePassKeyLogin(headMap, reqBody)
        }
    }

    /**
     * 退出登录
     */
    override suspend fun logout(headMap: Map<String, Any?>?,requestBody: RequestBody?): ResultDataVo<UserToken> {
        return requestData {
            service.logout(headMap,requestBody)
        }
    }

    override suspend fun bindEmail(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.bindEmail(headMap, reqBody)
        }
    }

    override suspend fun getTripStatistics(headMap: Map<String, Any?>?): ResultDataVo<TravelStatisticsInfo> {
        return requestData {
            service.getTripStatistics(headMap)
        }
    }

    override suspend fun getCarDriveOrderDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<EvCarTestDriverOrderDetail> {
        return requestData {
            service.getCarDriveOrderDetail(headMap, paramMap)
        }
    }

    override suspend fun payCdbDepositByBalance(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.payCdbDepositByBalance(headMap, requestBody)
        }
    }

    override suspend fun refundCdbDeposit(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.refundCdbDeposit(headMap, requestBody)
        }
    }

    override suspend fun refreshPassInfo(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultVo {
        return requestResult { service.refreshPassInfo(headMap, requestBody) }
    }

    /**
     * Cancelling returns the ShopOrderInfo type that submitShopOrder and updateOrderAddress also
     * return.
     */
    override suspend fun cancelShopOrder(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultDataVo<ShopOrderInfo> {
        return requestData {
            service.cancelShopOrder(headMap, reqBody)
        }
    }

    override suspend fun redeemChallengePoints(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?,
    ): ResultVo {
        return requestResult {
            service.redeemChallengePoints(headMap, reqBody)
        }
    }

    override suspend fun getThirdPartyList(headMap: Map<String, Any?>?): ResultPageDataVo<ThirdPartyInfo> {
        return requestPage {
            service.getThirdPartyList(headMap)
        }
    }

    /**
     * CdbOrderCall, from getCdbOrderCall, calls the same method raw.
     */
    override suspend fun rentCdb(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?,
    ): ResultDataVo<CdbOrderInfo> {
        return requestData {
            service.rentCdb(headMap, requestBody)
        }
    }

    override suspend fun getCdbOrderScore(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<CdbScoreBean> {
        return requestData {
            service.getCdbOrderScore(headMap, paramsMap)
        }
    }

    override suspend fun getRouteDetailInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<RouteCheckInBean> {
        return requestData {
            service.getRouteDetailInfo(headMap, paramsMap)
        }
    }

    override suspend fun getGoldRewardUsers(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultPageDataVo<RewardUserBean> {
        return requestPage {
            service.getGoldRewardUsers(headMap, paramsMap)
        }
    }

    override suspend fun getActiveWalkTrip(headMap: Map<String, Any?>?): ResultDataVo<WalkActiveTripBean> {
        return requestData {
            service.getActiveWalkTrip(headMap)
        }
    }

    override suspend fun queryShopOrder(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?,
    ): ResultDataVo<ShopOrderDetail> {
        return requestData {
            service.queryShopOrder(headMap, paramMap)
        }
    }

    /**
     * fetchScenicInfo calls the same method raw without a dispatcher switch.
     */
    override suspend fun getSpotDetailInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?,
    ): ResultDataVo<ScenicInfoBean> {
        return requestData {
            service.getSpotDetailInfo(headMap, paramsMap)
        }
    }
}
