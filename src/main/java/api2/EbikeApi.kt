/*
 * Declares, as one Retrofit interface, the HTTP endpoints the app calls. They cover walking and
 * lock trips, parking events, store and shop orders, coupons, passes, payments, cdb rental, car
 * orders and passkey login. Every method is a suspend function that Retrofit turns into one
 * request. Most methods take a header map that is merged into the request headers. GET methods add
 * a query map to the URL, and POST methods send a caller-built RequestBody that the @Headers
 * annotation labels as JSON. Most responses are converted into the lib_base wrappers ResultVo,
 * ResultDataVo<T> or ResultPageDataVo<T>; the @Url methods instead return a raw ResponseBody, a
 * Response<ResponseBody> or a bare TomTomMapBean. The interface holds no state, so any order
 * between calls, such as starting, polling and ending a walk, is up to the code that calls it.
 */
package api2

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

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface EbikeApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path: a base
     * ending in /v1/ gives /v1/walk/statsInfo. Only a header map is sent. Despite the nullable
     * Kotlin types, Retrofit throws IllegalArgumentException if the map itself or any value in it
     * is null.
     */
    @GET("walk/statsInfo")
    suspend fun getWalkStatsInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<WalkFourteenBean>

    /**
     * Each query-map entry becomes one query parameter, and its value is converted to a string.
     * Entries x=1 and y=2 produce walk/pageEventReward?x=1&y=2. The reply is parsed as a paged
     * wrapper of WalkRewardHisBean.
     */
    @GET("walk/pageEventReward")
    suspend fun getWalkEventRewardPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<WalkRewardHisBean>

    @Headers("Content-Type:application/json")
    @POST("walk/startTrip")
    suspend fun startWalkTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ):ResultDataVo<WalkStartBean>

    /**
     * Each call is a separate POST that returns a fresh WalkStatusBean. Polling therefore means
     * calling this method repeatedly; the interface keeps no timer or state between calls.
     */
    @Headers("Content-Type:application/json")
    @POST("walk/tripPolling")
    suspend fun pollWalkTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ):ResultDataVo<WalkStatusBean>

    /**
     * Declared to return only the plain ResultVo wrapper, so the caller gets success or failure
     * from it but no typed trip data.
     */
    @Headers("Content-Type:application/json")
    @POST("walk/endTrip")
    suspend fun endWalkTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ):ResultVo

    /**
     * Has the same request and response shape as endWalkTrip; only the path differs. Passing the
     * wrong method still compiles and decodes, so the path string alone decides which action the
     * server performs.
     */
    @Headers("Content-Type:application/json")
    @POST("walk/pauseTrip")
    suspend fun pauseWalkTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ):ResultVo

    /**
     * Unlike getWalkEventRewardPage, it returns a single WalkRewardDetailBean rather than a page.
     * The reward to fetch must be named in the query map, because there is no path parameter.
     */
    @GET("walk/getEventRewardWithDetail")
    suspend fun getWalkEventRewardDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ):ResultDataVo<WalkRewardDetailBean>

    /**
     * Takes only headers. The trailing comma after the last parameter is legal Kotlin and does not
     * change the request.
     */
    @GET("walk/listCheckIn")
    suspend fun getWalkCheckIns(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ):ResultDataVo<WalkCheckInBean>

    /**
     * Sends no query and no body, so the header map is the only thing that tells one caller's
     * request from another's.
     */
    @GET("walk/activeTrip")
    suspend fun getActiveWalkTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ):ResultDataVo<WalkActiveTripBean>


    /**
     * No date or range is passed, so whatever "today" means is not decided by anything in this
     * request.
     */
    @GET("walk/getWalkStepToday")
    suspend fun getWalkStepToday(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ):ResultDataVo<WalkTotalTodayBean>

    /**
     * walk/trip/path and getWalkTrip's walk/trip are distinct endpoints with different beans. Both
     * rely on the query map to pick the trip.
     */
    @GET("walk/trip/path")
    suspend fun getWalkTripPath(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ):ResultDataVo<WalkPathBean>

    /**
     * With an empty query map the request is plain walk/trip with no query string.
     */
    @GET("walk/trip")
    suspend fun getWalkTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ):ResultDataVo<WalkDetailBean>

    /**
     * Fetches BleCmdInfo through a JSON POST. The interface only carries the command over HTTP; it
     * does not talk to the Bluetooth device.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/ble/unlockCmd")
    suspend fun getBleUnlockCommand(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<BleCmdInfo>

    /**
     * Returns only ResultVo, so the reported device info produces a status but no data back.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/ble/deviceInfo")
    suspend fun reportBleDeviceInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Forms a start/end pair with endBleTrip under lock/ble/. Both send a JSON body and return
     * ResultVo, which makes the path the only difference between them.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/ble/startTrip")
    suspend fun startBleTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Ends the BLE trip; like startBleTrip it returns no typed data, only the wrapper status.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/ble/endTrip")
    suspend fun endBleTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Reports a failed BLE unlock as JSON; the failure details must travel in the caller-built
     * body.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/ble/unlockFail")
    suspend fun reportBleUnlockFail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Decodes into ActiveTripInfo, the same bean as getActiveLockTrip, but hits lock/unFinishTrip
     * rather than lock/activeTrip.
     */
    @GET("lock/unFinishTrip")
    suspend fun getUnfinishedTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<ActiveTripInfo>

    /**
     * Returns a paged list of ScenicSpotBean for nearby spots; position and paging, if any, come
     * only from the query map.
     */
    @GET("noAuth/explore/spot/nearby")
    suspend fun getNearbySpots(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ScenicSpotBean>


    /**景点打卡**/
    @GET("explore/getRouteCheckInStatus")
    suspend fun getRouteCheckInStatus(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
                                      @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ScenicSpotBean>

    /**路线奖励**/
    @GET("explore/getRewardDetail")
    suspend fun getExploreRewardDetail(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
                                @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<RouteRewardBean>

    /**登录接口**/
    @Headers("Content-Type:application/json")
    @POST("noAuth/login/captchaEx")
    suspend fun loginCaptchaEx(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<SmsCodeBean>

    /**
     * 获取开关配置
     */
    @GET("noAuth/config/list")
    suspend fun getAppConfig(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<AppConfig>

    /**
     * 绑定邮箱
     */
    @Headers("Content-Type:application/json")
    @POST("user/bindingEmail ")
    suspend fun bindEmail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Unlike the email-binding call above it, this one returns a UserToken, so the caller gets a
     * session token back rather than a bare status.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/login/email/binding")
    suspend fun bindEmailLogin(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserToken>

    /**
     * Sends a JSON report body and gets back only ResultVo.
     */
    @Headers("Content-Type:application/json")
    @POST("user/report")
    suspend fun reportUser(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Has the same shape as reportUser but posts to user/reportIssue; the issue contents live
     * wholly in the body.
     */
    @Headers("Content-Type:application/json")
    @POST("user/reportIssue")
    suspend fun reportUserIssue(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Posts a JSON body to user/unauthorizedLock and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("user/unauthorizedLock")
    suspend fun reportUnauthorizedLock(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Account deletion is a POST with a JSON body; the reply carries only the ResultVo status.
     */
    @Headers("Content-Type:application/json")
    @POST("user/delete")
    suspend fun deleteUser(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Returns the updated UserInfo, so a caller can take fresh profile data from the reply instead
     * of fetching it again.
     */
    @Headers("Content-Type:application/json")
    @POST("user/update")
    suspend fun updateUser(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserInfo>

    /**
     * Reports a completed registration and gets RegisterRewardBean back in the data wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("user/register/success")
    suspend fun reportRegisterSuccess(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<RegisterRewardBean>

    /**
     * Posts a subscription body to engage/subscribe; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("engage/subscribe")
    suspend fun subscribeEngage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo


    /**
     * Returns a page of IceShopBean, the same bean getBrandStoreList uses, so both lists can share
     * row handling.
     */
    @GET("store/user/getStoreList")
    suspend fun getStoreList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<IceShopBean>

    /**
     * 品牌介绍
     */
    @GET("store/user/getBrandById")
    suspend fun getBrandById(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<BrandDesBean>

    /**
     * 车装数量
     */
    @GET("shop/cart/getCartCount")
    suspend fun getCartCount(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CartCountBean>

    /**
     * 门店列表
     */
    @GET("store/user/getBrandStoreList")
    suspend fun getBrandStoreList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<IceShopBean>

    /**
     * 门店优惠券
     */
    @GET("store/user/pageStoreCoupon")
    suspend fun getStoreCouponPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<CoffeeShopRedeemBean>

    /**
     * 商店详情
     */
    @GET("store/user/getStoreByUser")
    suspend fun getStoreByUser(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<CoffeeShopDetailsBean>

    /**
     * 领取优惠券
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/exchange")
    suspend fun exchangeStoreCoupon(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<CouponRedeemResultBean>

    /**
     * 优惠券详情
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/getUserCoupon")
    suspend fun getStoreUserCoupon(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<CoffeeCouponDetailBean>

    /**
     * 优惠券状态轮询
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/couponStatus")
    suspend fun getCouponStatus(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<CoffeeCouponRedeemStatusBean>

    /**
     * 优惠券列表
     */
    @GET("store/user/pageUserCoupon")
    suspend fun getUserStoreCouponPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<UserCouponBean>

    /**
     * 扫码校验
     */
    @Headers("Content-Type:application/json")
    @POST("store/admin/redeem")
    suspend fun redeemStoreAdmin(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * First of three store/user calls: submitInfo returns StoreSubmitInfo, submit returns
     * StoreOrderInfo, and pay returns only ResultVo. Each call is independent here, so the
     * interface does not enforce their order.
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/submitInfo")
    suspend fun submitStoreInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<StoreSubmitInfo>

    /**
     * Returns StoreOrderInfo for the submitted body; the body is sent as JSON regardless of the
     * media type the caller gave it.
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/submit")
    suspend fun submitStoreOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<StoreOrderInfo>

    /**
     * Payment replies with only ResultVo, so no order data comes back from this call.
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/pay")
    suspend fun payStoreOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * 个人中心
     */
    @GET("superReward/record/list")
    suspend fun getSuperRewardRecords(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<HomeSuperRewardBean>

    /**
     * 个人中心删除
     */
    @Headers("Content-Type:application/json")
    @POST("superReward/record/delete")
    suspend fun deleteSuperRewardRecord(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * SBS活动
     */
    @GET("parking/sbs/getSbsEvent")
    suspend fun getSbsEvent(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<CurrentEventBean>

    /**
     * 奖励历史记录
     */
    @GET("parking/sbs/pageSbsChanceHistory")
    suspend fun getSbsChanceHistoryPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ChanceHistoryBean>

    /**
     * 奖励历史详情
     */
    @GET("parking/sbs/getSbsDrawWithDetail")
    suspend fun getSbsDrawDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<EventRewardResultBean>

    /**
     * 邀请好友
     */
    @GET("user/inviteCode/getCount")
    suspend fun getInviteCodeCount(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<InviteFriendCompleteBean>

    /**
     * Returns a page of InviteFriendBean chosen by the query map; getInviteCodeCount above returns
     * only the aggregate bean.
     */
    @GET("user/getInviteList")
    suspend fun getInviteList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<InviteFriendBean>

    /**
     * Takes only headers and returns ShareInfo in the data wrapper.
     */
    @GET("user/inviteCode/share")
    suspend fun getInviteCodeShare(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<ShareInfo>

    /**
     * Returns a page of AcRewradBean; the type name is used as declared.
     */
    @GET("activity/reward/page")
    suspend fun getRewardActivityPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<AcRewradBean>

    /**
     * ride活动
     */
    @GET("activity/riding/page")
    suspend fun getRidingActivityPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<AcRideBean>

    /**
     * walk活动
     */
    @GET("activity/walk/page")
    suspend fun getWalkActivityPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<AcWalkBean>

    /**
     * ac tips
     */
    @GET("activity/tipsCount")
    suspend fun getActivityTipsCount(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<AcTipsBean>

    /**
     * bill
     */
    @POST("user/invoice/download")
    @Headers("Content-Type:application/json")
    suspend fun downloadInvoice(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<InvoiceDownloadBean>

    /**
     * Returns a page of AcInvoiceBean for the invoice activity tab; entries are chosen through the
     * query map.
     */
    @GET("activity/invoice/page")
    suspend fun getInvoiceActivityPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<AcInvoiceBean>

    /**
     * 提车
     */
    @Headers("Content-Type:application/json")
    @POST("car/pageProduct")
    suspend fun getCarProductPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultPageDataVo<EvCarInfo>

    /**
     * Returns a page of EvCarBookOrderItemInfo. getCarApplyAndDriveOrders returns a merged type
     * that covers both order kinds.
     */
    @GET("car/pageApplyOrder")
    suspend fun getCarApplyOrders(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<EvCarBookOrderItemInfo>

    /**
     * Returns one EvCarDetailBean; the product is picked through the query map, since there is no
     * path parameter.
     */
    @GET("car/product/detail")
    suspend fun getCarProductDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<EvCarDetailBean>

    /**
     * Returns a page of EvCarTestDriverOrderItemInfo; a single order's detail comes from
     * getCarDriveOrderDetail.
     */
    @GET("car/pageDriveOrder")
    suspend fun getCarDriveOrders(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<EvCarTestDriverOrderItemInfo>

    /**
     * 试乘试驾
     */
    @GET("car/driveOrder/user")
    suspend fun getCarDriveOrderDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<EvCarTestDriverOrderDetail>

    /**
     * 提车订单
     */
    @GET("car/pageApplyAndDriveOrder")
    suspend fun getCarApplyAndDriveOrders(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<EvCarOrderMergeItemInfo>

    /**
     * Takes only headers and returns EvCarCategoryInfo for the search drop-down.
     */
    @GET("car/search/dropDown")
    suspend fun getCarSearchDropDown(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<EvCarCategoryInfo>

    /**
     * Takes only headers and returns EvCarHomeTipsBean.
     */
    @GET("car/home/tips")
    suspend fun getCarHomeTips(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<EvCarHomeTipsBean>

    /**交易详情**/
    @GET("user/billDetail")
    suspend fun getBillDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<TransactionDetailBean>

    /**
     * Returns a single VehicleReservationBean and takes no query, so the reply depends only on the
     * headers.
     */
    @GET("user/reserve/order")
    suspend fun getReserveOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<VehicleReservationBean>

    /**
     * Paged history of VehicleReservationHistoryBean, filtered and paged through the query map.
     */
    @GET("user/reserve/order/history")
    suspend fun getReserveOrderHistory(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<VehicleReservationHistoryBean>

    /**
     * Posts the reservation to cancel as JSON; only the ResultVo status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("user/reserve/cancel")
    suspend fun cancelReserve(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Posts a JSON body to user/deployment and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("user/deployment")
    suspend fun deployUser(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Takes only headers and returns ChallengePoints.
     */
    @GET("event/challenges/points")
    suspend fun getChallengePoints(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ChallengePoints>

    /**
     * Takes only headers and returns TodayChallengeBean; no date is sent.
     */
    @GET("event/challenges/points/today")
    suspend fun getTodayChallenge(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<TodayChallengeBean>

    /**
     * Returns a page of ChallengePointsHistroyBean; the type name is used as declared.
     */
    @GET("event/challenges/points/history")
    suspend fun getChallengePointsHistory(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ChallengePointsHistroyBean>

    /**
     * Redeeming points is a JSON POST; the reply is a status only, so the new points balance must
     * be fetched separately, for example with getChallengePoints.
     */
    @Headers("Content-Type:application/json")
    @POST("event/challenges/points/redeem")
    suspend fun redeemChallengePoints(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Check-in is a GET with no query, so repeated calls send identical requests apart from the
     * headers.
     */
    @GET("event/challenges/checkIn")
    suspend fun checkInChallenge(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultVo

    /**
     * Returns a page of CreditInfo built from user/pagePointHistory.
     */
    @GET("user/pagePointHistory")
    suspend fun getPointHistory(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<CreditInfo>

    /**
     * Returns SpecifiedTripInfo for the trip chosen in the query map.
     */
    @GET("lock/tripWithLock")
    suspend fun getTripWithLock(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<SpecifiedTripInfo>

    /**
     * Returns LockInfo for the lock named in the query map.
     */
    @GET("lock/info")
    suspend fun getLockInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<LockInfo>

    /**
     * Returns a single NearLockParkInfo rather than a page, though it is a nearby lookup.
     */
    @GET("noAuth/lock/nearby")
    suspend fun getNearbyLocks(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<NearLockParkInfo>

    /**
     * Hits the versioned path lock/v2/trip/advert and returns TripAdvertVo.
     */
    @GET("lock/v2/trip/advert")
    suspend fun getTripAdvert(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<TripAdvertVo>

    @POST("lock/ring ")
    @Headers("Content-Type:application/json")
    suspend fun ringLock(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Returns UnLockIdInfo, so the unlock request yields an identifier in the data wrapper rather
     * than a bare status.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/open")
    suspend fun openLock(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UnLockIdInfo>

    /**
     * Reports a successful lock reset as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/reset/success")
    suspend fun reportLockResetSuccess(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Reports success to lock/iotsettingsuccess; the path is one lowercase word, so it must be
     * matched exactly on the server.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/iotsettingsuccess")
    suspend fun reportIotSettingSuccess(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Differs from getHomePageTip only by the case of "Page". It hits noAuth/homepage/tip and
     * returns AdInfo, whereas the other returns HomeBean.
     */
    @GET("noAuth/homepage/tip")
    suspend fun getHomepageTip(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<AdInfo>

    /**
     * Returns a UserToken, so switching partner hands the caller a new token in the data wrapper.
     */
    @POST("user/switchPartner")
    @Headers("Content-Type:application/json")
    suspend fun switchPartner(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserToken>


    /**
     * Posts the code as JSON and returns RedeemUsualBean.
     */
    @POST("user/redeemCodeUsual")
    @Headers("Content-Type:application/json")
    suspend fun redeemUsualCode(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<RedeemUsualBean>

    /**shop**/

    /**地址**/
    @GET("shop/address/shipping/list")
    suspend fun getShippingAddresses(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<UserReceiveAddress>

    /**
     * 更新默认收货地址
     */
    @POST("shop/address/pickUp/updateDefault")
    @Headers("Content-Type:application/json")
    suspend fun updateDefaultPickUpAddress(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo


    /**
     * Returns a page of PickUpAddress. getShippingAddresses above takes no query map, so it cannot
     * filter or page its list.
     */
    @GET("shop/address/pickUp/list")
    suspend fun getPickUpAddresses(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<PickUpAddress>

    /**
     * Adding an address returns a DeliveryBean, while update and remove below return only
     * ResultVo.
     */
    @Headers("Content-Type:application/json")
    @POST("shop/address/shipping/add")
    suspend fun addShippingAddress(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<DeliveryBean>

    /**
     * Sends the changed address as JSON and replies with a status only.
     */
    @POST("shop/address/shipping/update")
    @Headers("Content-Type:application/json")
    suspend fun updateShippingAddress(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Removal carries the address to drop in the JSON body.
     */
    @POST("shop/address/shipping/remove")
    @Headers("Content-Type:application/json")
    suspend fun removeShippingAddress(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?
    ): ResultVo


    /**
     * Takes only headers and returns ProductInfoBean.
     */
    @GET("shop/product/reward")
    suspend fun getProductReward(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ProductInfoBean>


    /**
     * Takes only headers and returns the whole CartInfo; getCartCount returns just the count bean.
     */
    @GET("shop/cart/getCart")
    suspend fun getCart(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<CartInfo>

    /**
     * Returns a page of ShopProductInfo; category and paging come from the query map.
     */
    @GET("shop/product/getProductList")
    suspend fun getProductList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ShopProductInfo>

    /**
     * Sent as GET with the order named in the query map, yet it returns only a ResultVo status.
     */
    @GET("shop/order/receive")
    suspend fun receiveShopOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultVo

    /**
     * Returns ProductDetailBean for the product named in the query map.
     */
    @GET("shop/product/getProductById")
    suspend fun getProductById(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ProductDetailBean>

    /**
     * Adding to the cart returns only a status, so the cart must be re-read with getCart or
     * getCartCount to show the change.
     */
    @POST("shop/cart/addProduct")
    @Headers("Content-Type:application/json")
    suspend fun addCartProduct(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Unlike add and delete, a quantity change returns CartUpdateBean, giving the caller updated
     * cart data directly.
     */
    @POST("shop/cart/updateProductNum")
    @Headers("Content-Type:application/json")
    suspend fun updateCartProductNum(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<CartUpdateBean>

    /**
     * Deletes cart products named in the JSON body and returns only a status.
     */
    @POST("shop/cart/deleteCartProduct")
    @Headers("Content-Type:application/json")
    suspend fun deleteCartProduct(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Returns CartSubmitInfo for a prospective order before submitShopOrder is called.
     */
    @Headers("Content-Type:application/json")
    @POST("shop/order/submitInfo")
    suspend fun getOrderSubmitInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<CartSubmitInfo>

    /**
     * Returns ShopOrderInfo, the same bean that cancelShopOrder and updateOrderAddress return.
     */
    @Headers("Content-Type:application/json")
    @POST("shop/order/submit")
    suspend fun submitShopOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<ShopOrderInfo>

    /**
     * Cancelling returns the ShopOrderInfo bean, so a caller can refresh the order from the reply.
     */
    @Headers("Content-Type:application/json")
    @POST("shop/order/cancel")
    suspend fun cancelShopOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<ShopOrderInfo>

    /**
     * Updating the address also returns ShopOrderInfo.
     */
    @Headers("Content-Type:application/json")
    @POST("shop/order/updateAddress")
    suspend fun updateOrderAddress(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<ShopOrderInfo>

    /**
     * Returns the fuller ShopOrderDetail for the order named in the query map.
     */
    @GET("shop/order/query")
    suspend fun queryShopOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ShopOrderDetail>

    /**
     * The payload is a plain Int rather than a bean, so the converter reads a JSON number into the
     * data wrapper.
     */
    @GET("superReward/usable/count")
    suspend fun getSuperRewardUsableCount(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<Int>

    /**
     * A paged list that takes no query map, so no page arguments can be passed from here.
     */
    @GET("user/thirdParty")
    suspend fun getThirdPartyList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ThirdPartyInfo>

    /**
     * Facebook binding posts the token data as JSON and gets only a status back.
     */
    @POST("user/thirdParty/fbBinding")
    @Headers("Content-Type:application/json")
    suspend fun bindFacebookThirdParty(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo

    /**
     * Google binding has the same shape as the Facebook binding; only the path differs.
     */
    @POST("user/thirdParty/googleBinding")
    @Headers("Content-Type:application/json")
    suspend fun bindGoogleThirdParty(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo

    /**
     * One unbind endpoint serves both providers, so the JSON body must say which binding to
     * remove.
     */
    @POST("user/thirdParty/unbinding")
    @Headers("Content-Type:application/json")
    suspend fun unbindThirdParty(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo

    /**
     * Facebook login returns a UserToken in the data wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/fb/login/mobile")
    suspend fun loginFacebookMobile(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>

    /**
     * Google login has the same shape as the Facebook login and also returns a UserToken.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/google/login/mobile")
    suspend fun loginGoogleMobile(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>

    @Streaming
    @GET
    suspend fun downloadUrl(@Url url:String) : ResponseBody

    @Streaming
    @GET
    suspend fun downloadFile(@Url url:String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>? ) : ResponseBody

    /**
     * Takes only headers and returns ThNewUserBindEmailTipBean.
     */
    @GET("user/thUni/checkLocation")
    suspend fun checkThUniLocation(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?) : ResultDataVo<ThNewUserBindEmailTipBean>

    /**
     * Returns a page of PassHistoryInfo selected through the query map.
     */
    @GET("pass/pageUserPass")
    suspend fun getUserPassPage(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?) : ResultPageDataVo<PassHistoryInfo>

    /**
     * Returns one RidePassCard in the data wrapper, not a paged list.
     */
    @GET("pass/list")
    suspend fun getPassList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<RidePassCard>

    /**
     * Returns a page of CouponApplyInfo for unused pass coupons.
     */
    @GET("user/unusedPassCoupon/all")
    suspend fun getUnusedPassCoupons(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?) : ResultPageDataVo<CouponApplyInfo>

    /**
     * Returns a page of CouponInfo for the user's coupons.
     */
    @GET("user/pageCoupons")
    suspend fun getUserCouponsPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?) : ResultPageDataVo<CouponInfo>

    /**
     * Posts the pass to redeem as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("pass/redeem")
    suspend fun redeemPass(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?) : ResultVo

    /**
     * Takes only headers and returns a paged list of PayLineSupportedBanksInfo.
     */
    @GET("pay/line/banks")
    suspend fun getLineBanks(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?) : ResultPageDataVo<PayLineSupportedBanksInfo>

    /**
     * Starts a LINE Pay payment and returns LinePayResp.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/line/pay")
    suspend fun payLine(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?) : ResultDataVo<LinePayResp>

    /**
     * tradeNo fills the {tradeNo} segment and is percent-encoded, so "A1" gives
     * pay/line/inquiry/A1 and "a/b" gives pay/line/inquiry/a%2Fb.
     */
    @GET("pay/line/inquiry/{tradeNo}")
    suspend fun getLinePayEnquiry(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Path("tradeNo") tradeNo:String): ResultDataVo<LinePayEnquiryResp>

    /**
     * Creates a fomopay WeChat order from the JSON body and returns FomoWxPayInfo.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/fomopay/wechat/order")
    suspend fun createFomoWechatOrder(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?) : ResultDataVo<FomoWxPayInfo>

    /**
     * Reports the first e-bike scan as JSON; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("user/firstScanEBike")
    suspend fun reportFirstScanEBike(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?): ResultVo

    /**
     * Same shape as reportFirstScanEBike, sent to the scooter path.
     */
    @Headers("Content-Type:application/json")
    @POST("user/firstScanScooter")
    suspend fun reportFirstScanScooter(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?): ResultVo

    /**
     * Uploads the push token as JSON and returns FcmInfo.
     */
    @Headers("Content-Type:application/json")
    @POST("push/token")
    suspend fun uploadPushToken(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<FcmInfo>

    /**
     * PUTs the body to a full URL. The Connection: close header tells OkHttp not to keep the
     * connection for reuse after this response. With no Content-Type annotation, the body's own
     * media type is sent. The raw ResponseBody is returned and must be closed by the caller.
     */
    @Headers("Connection:close")
    @PUT
    suspend fun uploadToUrl(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Url url:String ,@Body body: RequestBody?): ResponseBody

    @GET("upload/preSignedUrl")
    suspend fun getPreSignedUploadUrl(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<UploadUrlInfo>

    /**
     * Returns a page of CdbJg. getNearbyCdbShops returns the same type under a noAuth path.
     */
    @GET("cdb/getShopList")
    suspend fun getCdbShopList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CdbJg>

    /**
     * Nearby cdb shops as a page of CdbJg; position and range can only travel in the query map.
     */
    @GET("noAuth/cdb/shop/nearby")
    suspend fun getNearbyCdbShops(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CdbJg>

    /**
     * Unlike every other method that uses a fixed path, this one takes no header map, so no
     * per-call headers can be passed; only the query map is sent.
     */
    @GET("noAuth/get/country/area")
    suspend fun getCountryArea(
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ReverseGeoBean>

    /**
     * Takes only headers and returns CdbDepositInfo.
     */
    @GET("cdb/deposit/detail")
    suspend fun getCdbDepositDetail(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?) : ResultDataVo<CdbDepositInfo>

    /**
     * Pays the cdb deposit from balance and returns only a status, so the new deposit state needs
     * getCdbDepositDetail.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/payDepositByBalance")
    suspend fun payCdbDepositByBalance(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?) : ResultVo

    /**
     * Refunds the cdb deposit; the request shape is the same as the wallet refund just below, but
     * the path differs.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/deposit/refund")
    suspend fun refundCdbDeposit(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?) : ResultVo

    /** Refunds the wallet deposit (the wallet's refund-deposit dialog). */
    @Headers("Content-Type:application/json")
    @POST("user/deposit/refund")
    suspend fun refreshPassInfo(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,@Body body: RequestBody?) : ResultVo

    /**
     * Login posts credentials as JSON and returns a UserToken in the data wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/login")
    suspend fun login(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserToken>

    /**
     * Returns CdbShopInfo for the shop named in the query map.
     */
    @GET("cdb/shop/query")
    suspend fun queryCdbShop(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbShopInfo>

    /**
     * Renting returns CdbOrderInfo, the same bean as getOngoingCdbOrder.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/rent")
    suspend fun rentCdb(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?): ResultDataVo<CdbOrderInfo>

    /**
     * Takes only headers and returns the ongoing CdbOrderInfo.
     */
    @GET("cdb/order/ongoing")
    suspend fun getOngoingCdbOrder(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?) : ResultDataVo<CdbOrderInfo>

    /**
     * Returns CdbOrderDetail for the order id in the query map.
     */
    @GET("cdb/order/ongoing/orderId")
    suspend fun getOngoingCdbOrderDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ) : ResultDataVo<CdbOrderDetail>

    /**
     * POST creates an Omise charge, and getOmiseCharge on the same path reads it; the HTTP method
     * alone tells the two apart. Both return OmisePayInfo.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/omise/charge")
    suspend fun createOmiseCharge(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ) : ResultDataVo<OmisePayInfo>

    /**
     * GETs the same pay/omise/charge path; the charge is named in the query map.
     */
    @GET("pay/omise/charge")
    suspend fun getOmiseCharge(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ) : ResultDataVo<OmisePayInfo>

    /**
     * Takes only headers and returns a paged list of CreditCardInfo.
     */
    @GET("pay/omise/card/list")
    suspend fun getOmiseCardList(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?) : ResultPageDataVo<CreditCardInfo>

    /**
     * Posts the payment body and returns AsiaPayResp.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/asia/pay")
    suspend fun payAsia(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ) : ResultDataVo<AsiaPayResp>

    /**
     * A POST that returns a paged list, so the card-list criteria travel in the JSON body rather
     * than in the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/checkout/cards")
    suspend fun getCheckoutCards(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ) : ResultPageDataVo<CheckoutCardInfo>

    /**
     * Submits checkout payments and returns CheckoutPayResultInfo.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/checkout/payments")
    suspend fun submitCheckoutPayments(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ) : ResultDataVo<CheckoutPayResultInfo>

    /**
     * Returns CdbOverOrderInfo for the order id in the query map.
     */
    @GET("cdb/order/orderId")
    suspend fun getCdbOrderById(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ) : ResultDataVo<CdbOverOrderInfo>

    /**
     * Although the path says long polling, the call returns only ResultVo. How long it may wait is
     * bounded by the OkHttp client's read timeout, not by anything in this interface.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/order/longPolling")
    suspend fun pollCdbOrder(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?) : ResultVo

    /**
     * Returns TripStatusInfo from a long-polling path; each call suspends until the server answers
     * or the client's timeout fails it with an exception.
     */
    @Headers("Content-Type:application/json")
    @POST("longPolling/trip")
    suspend fun pollTripStatus(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?) : ResultDataVo<TripStatusInfo>

    /**
     * Returns CdbScoreBean for the order in the query map.
     */
    @GET("cdb/order/score")
    suspend fun getCdbOrderScore(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?) : ResultDataVo<CdbScoreBean>

    /**
     * Posts the score as JSON; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/order/addScore")
    suspend fun addCdbOrderScore(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo

    /**
     * Reports a cdb issue as JSON; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/reportIssue")
    suspend fun reportCdbIssue(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo

    /**
     * Posts a mobile number check as JSON; the result is the ResultVo status alone.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/checkMobile")
    suspend fun checkPayMobile(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo

    /**
     * Takes only headers and returns YuuStatusInfo.
     */
    @GET("yuu/info")
    suspend fun getYuuInfo(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<YuuStatusInfo>

    /**
     * The code goes into the path, percent-encoded, while the remaining data goes in the JSON
     * body. For example, "X9" becomes yuu/link/X9.
     */
    @Headers("Content-Type:application/json")
    @POST("yuu/link/{code}")
    suspend fun linkYuu(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
                                 @Path("code") code:String,
                                 @Body body: RequestBody?): ResultVo

    /**
     * Posts the redemption as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("yuu/redeemBalance")
    suspend fun redeemYuuBalance(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
                                     @Body body: RequestBody?): ResultVo


    /**
     * The recharge code travels in the JSON body; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("user/useRechargeCode")
    suspend fun useRechargeCode(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Takes only headers and returns a paged list of MothBillInfo; the type name is used as
     * declared.
     */
    @GET("user/invoices")
    suspend fun getUserInvoices(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?):ResultPageDataVo<MothBillInfo>

    /**
     * Returns a page of ScenicSpotCheckInBean for the route in the query map.
     */
    @GET("explore/route/pageInfo")
    suspend fun getRoutePageInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ScenicSpotCheckInBean>

    /**
     * Returns a page of ScenicSpotCheckInHistoryBean.
     */
    @GET("explore/route/history")
    suspend fun getRouteHistory(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ScenicSpotCheckInHistoryBean>

    /**
     * Posts the check-in as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("explore/route/checkIn")
    suspend fun checkInRoute(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Posts the route and trip to bind as JSON; the reply is a status only.
     */
    @Headers("Content-Type:application/json")
    @POST("explore/route/tripBind")
    suspend fun bindRouteTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Drawing a card returns DragonDrawResultBean.
     */
    @Headers("Content-Type:application/json")
    @POST("event/activity/treasureHunting/drawCard")
    suspend fun drawTreasureHuntingCard(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<DragonDrawResultBean>


    /**
     * Returns DragonDrawChanceBean for the event given in the query map.
     */
    @GET("event/activity/treasureHunting/hasDrawCardChance")
    suspend fun getDrawCardChance(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<DragonDrawChanceBean>

    /**
     * Returns a page of ParkAreaInfo, the same type the gold, family and sbs nearby calls return.
     */
    @GET("noAuth/parking/treasureHunting/nearby")
    suspend fun getTreasureHuntingNearbyParks(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ParkAreaInfo>

    /**
     * Returns a page of EventHistoryBean; getSbsChancePage returns the same type for the sbs
     * event.
     */
    @GET("parking/gold/pageGoldChance")
    suspend fun getGoldChancePage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<EventHistoryBean>

    /**
     * Returns a page of ChanceHistoryBean, the same type as getSbsChanceHistoryPage.
     */
    @GET("parking/gold/pageGoldChanceHistory")
    suspend fun getGoldChanceHistoryPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ChanceHistoryBean>

    /**
     * Returns a page of RewardUserBean for the gold event.
     */
    @GET("parking/gold/rewardUserList")
    suspend fun getGoldRewardUsers(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<RewardUserBean>

    /**
     * Returns EventRewardResultBean, the same bean as getSbsDrawDetail.
     */
    @GET("parking/gold/getGoldDrawWithDetail")
    suspend fun getGoldDrawDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<EventRewardResultBean>

    /**
     * Takes only headers and returns CurrentEventBean, as getSbsEvent does.
     */
    @GET("parking/gold/getGoldEvent")
    suspend fun getGoldEvent(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<CurrentEventBean>


    /**
     * Returns TripScoreBean for the trip in the query map.
     */
    @GET("lock/trip/score")
    suspend fun getLockTripScore(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<TripScoreBean>

    /**
     * Posts a trip score as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/trip/addScore")
    suspend fun addLockTripScore(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Posts feedback as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("user/feedback")
    suspend fun submitFeedback(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Returns a page of ParkAreaInfo near the position carried in the query map.
     */
    @GET("noAuth/parking/gold/nearby")
    suspend fun getGoldNearbyParks(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ParkAreaInfo>

    /**
     * Returns a page of ParkAreaInfo from noAuth/parking/family/nearby.
     */
    @GET("noAuth/parking/family/nearby")
    suspend fun getFamilyNearbyParks(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ParkAreaInfo>

    @GET("noAuth/parking/family/nearby")
    suspend fun getFamilyNearbyParkAreas(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ParkAreaInfo>

    /**
     * Returns a page of ParkAreaInfo from the sbs nearby path.
     */
    @GET("noAuth/parking/sbs/nearby")
    suspend fun getSbsNearbyParks(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<ParkAreaInfo>

    /**
     * Returns a single GoldParkingBean rather than a page.
     */
    @GET("parking/gold/nearest")
    suspend fun getNearestGoldParking(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<GoldParkingBean>

    /**
     * Returns a page of EventHistoryBean for sbs.
     */
    @GET("parking/sbs/pageSbsChance")
    suspend fun getSbsChancePage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<EventHistoryBean>

    /**
     * Returns a page of RewardUserBean for sbs.
     */
    @GET("parking/sbs/rewardUserList")
    suspend fun getSbsRewardUsers(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<RewardUserBean>

    /**
     * Posts the sbs parking entry as JSON; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("parking/sbs/add")
    suspend fun addSbsParking(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Although the path reads like an action, it is a GET that returns SbsEndTipBean.
     */
    @GET("parking/sbs/end")
    suspend fun getSbsEndTip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<SbsEndTipBean>

    /**
     * Closing the lock posts JSON and returns only a status; the trip state must be read
     * separately.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/close")
    suspend fun closeLock(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Takes only headers and returns ActiveTripInfo from lock/activeTrip.
     */
    @GET("lock/activeTrip")
    suspend fun getActiveLockTrip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ActiveTripInfo>

    /**
     * Starts a draw through a GET and returns PayOneDrawResult.
     */
    @GET("event/payAnyOne/draw/start")
    suspend fun startPayAnyOneDraw(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<PayOneDrawResult>

    /**
     * Checks the draw through a GET and returns only a status.
     */
    @GET("event/payAnyOne/draw/check")
    suspend fun checkPayAnyOneDraw(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultVo

    /**
     * Takes only headers and returns VersionUpdateInfo.
     */
    @GET("noAuth/checkVersion")
    suspend fun checkVersion(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<VersionUpdateInfo>

    /**
     * A POST that returns CommDrawChanceBean for the trip described in the JSON body.
     */
    @Headers("Content-Type:application/json")
    @POST("tripEnd/event/opportunity")
    suspend fun getTripEndOpportunity(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<CommDrawChanceBean>

    /**
     * Takes only headers and returns ExpCouponBean.
     */
    @GET("user/expireSoonCouponCount")
    suspend fun getExpireSoonCouponCount(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ExpCouponBean>

    /**
     * A merge POST that replies with a page of UserCouponBean, so the merged result arrives in the
     * reply.
     */
    @Headers("Content-Type:application/json")
    @POST("user/mergeCoupons")
    suspend fun mergeUserCoupons(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultPageDataVo<UserCouponBean>

    /**
     * Returns a UserToken, so replacing the user hands back a token.
     */
    @Headers("Content-Type:application/json")
    @POST("user/replace")
    suspend fun replaceUser(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserToken>

    /**
     * Takes only headers and returns TravelStatisticsInfo.
     */
    @GET("lock/trip/statistics")
    suspend fun getTripStatistics(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<TravelStatisticsInfo>

    /**
     * Logout posts a JSON body and is declared to return a UserToken in the data wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("logout")
    suspend fun logout(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserToken>

    /**
     * Returns SuperPassCouponRewardBean; getSuperRewardUsableCount returns just the count.
     */
    @GET("superReward/usable/list")
    suspend fun getSuperRewardUsableList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<SuperPassCouponRewardBean>

    /**
     * Posts an Appota payment and returns VietPayResBean.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/appota/pay")
    suspend fun payAppota(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<VietPayResBean>

    /**
     * Deletes the Appota card named in the JSON body and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/appota/cards/delete")
    suspend fun deleteAppotaCard(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Takes only headers and returns a paged list of VnCardInfo.
     */
    @GET("pay/appota/cards")
    suspend fun getAppotaCards(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<VnCardInfo>

    /**
     * tradeNo is percent-encoded into the path, and the reply is converted into
     * VietQrPayResultBean because the converter follows the declared return type.
     */
    @GET("pay/line/inquiry/{tradeNo}")
    suspend fun getVietQrPayResult(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Path("tradeNo") tradeNo:String): ResultDataVo<VietQrPayResultBean>

    /**
     * Takes tradeNo in the same way; the reply is converted into ZaloQrPayResultBean.
     */
    @GET("pay/line/inquiry/{tradeNo}")
    suspend fun getZaloPayResult(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Path("tradeNo") tradeNo:String): ResultDataVo<ZaloQrPayResultBean>

    /**
     * Returns PassAutoRenewDetailBean for the pass in the query map.
     */
    @GET("pass/autoRenew/info")
    suspend fun getAutoRenewInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<PassAutoRenewDetailBean>

    /**
     * Switching auto-renew off is a GET that carries the pass in the query map and returns only a
     * status.
     */
    @GET("pass/autoRenew/off")
    suspend fun turnOffAutoRenew(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultVo

    /**
     * Returns ScenicRouteRewardBean for the spot in the query map.
     */
    @GET("explore/spot/getRouteWithReward")
    suspend fun getRouteWithReward(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ScenicRouteRewardBean>

    /**
     * Returns ScenicInfoBean for the spot in the query map.
     */
    @GET("explore/spot/detailInfo")
    suspend fun getSpotDetailInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ScenicInfoBean>

    /**
     * Takes only headers and returns HomeBean; its name differs from getHomepageTip only by letter
     * case.
     */
    @GET("noAuth/homePageNew/tip")
    suspend fun getHomePageTip(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<HomeBean>

    /**
     * Returns RouteCheckInBean for the route in the query map.
     */
    @GET("explore/route/detailInfo")
    suspend fun getRouteDetailInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<RouteCheckInBean>

    /**
     * Returns a page of AcPBankBean for the cdb activity tab.
     */
    @GET("activity/cdb/page")
    suspend fun getCdbActivityPage(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultPageDataVo<AcPBankBean>

    /**
     * Posts to login/complete and returns the UserToken. In the WebAuthn flow the assertion sent
     * here answers the challenge fetched by getPassKeyLoginOptions, so that call comes first.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/webauthn/login/complete")
    suspend fun completePassKeyLogin(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultDataVo<UserToken>


    /**
     * Fetches only the login options (PassKeyAuthBean). The token comes from
     * completePassKeyLogin afterwards.
     */
    @GET("noAuth/webauthn/login/options")
    suspend fun getPassKeyLoginOptions(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<PassKeyAuthBean>

    /**
     * Takes only headers and returns a paged list of PassKeyBindBean.
     */
    @GET("webauthn/list")
    suspend fun getPassKeyList(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultPageDataVo<PassKeyBindBean>

    /**
     * Fetches PassKeyRegisterBean. Its contents feed the body that completePassKeyRegister posts,
     * mirroring the login options/complete pair above.
     */
    @GET("webauthn/register/options")
    suspend fun getPassKeyRegisterOptions(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<PassKeyRegisterBean>

    /**
     * Posts the registration result as JSON and returns only a status.
     */
    @Headers("Content-Type:application/json")
    @POST("webauthn/register/complete")
    suspend fun completePassKeyRegister(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * The passkey to remove is named in the JSON body; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("webauthn/unbind")
    suspend fun unbindPassKey(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * With no wrapper type and no headers, the converter parses the body straight into
     * TomTomMapBean, and a non-2xx status throws HttpException.
     */
    @GET
    suspend fun getTomTomMap(
        @Url url: String
    ):TomTomMapBean

    /**
     * 向完整地址发送 JSON 请求，返回原始响应
     */
    @Headers("Content-Type:application/json")
    @POST
    suspend fun postUrl(
        @Url url: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): Response<ResponseBody>

    /**
     * Posts the email and verification code as JSON and returns a UserToken.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/login/email/verificationCode/login")
    suspend fun loginEmailVerificationCode(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>

    /**
     * Posts the search as JSON but is declared to return ResultVo, so no typed results come back.
     */
    @Headers("Content-Type:application/json")
    @POST("user/map/search")
    suspend fun searchUserMap(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Takes only headers and returns UserInfoDeposit.
     */
    @GET("user/detail")
    suspend fun getUserDetail(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
    ): ResultDataVo<UserInfoDeposit>

    /**
     * Returns ParkingMarkerGuideInfo for the position in the query map.
     */
    @GET("parking/coordinate")
    suspend fun getParkingCoordinate(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ): ResultDataVo<ParkingMarkerGuideInfo>

    /**
     * Posts to user/msg/deleteInfo. The messages must be named in the JSON body, because no path
     * or query parameter is used.
     */
    @Headers("Content-Type:application/json")
    @POST("user/msg/deleteInfo")
    suspend fun postForResult(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Marks messages read through a JSON POST; only a status comes back.
     */
    @Headers("Content-Type:application/json")
    @POST("user/msg/readAll")
    suspend fun readAllMessages(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @Body body: RequestBody?
    ): ResultVo

    /**
     * Returns a page of UserNewsInfo selected through the query map.
     */
    @GET("user/pageUserMsg")
    suspend fun getUserMessages(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any?>?
    ) : ResultPageDataVo<UserNewsInfo>

}
