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

/**
 * Retrofit generates the implementation of this interface. Every relative path here resolves
 * against the base URL of that Retrofit instance, and none starts with a slash, because a leading
 * slash would drop any path segment the base URL carries. When the calling coroutine is cancelled,
 * its HTTP call is cancelled too. For return types other than Response, a non-2xx status is thrown
 * as HttpException and a transport failure as IOException, so the caller gets no ResultVo in those
 * cases.
 */
interface EbikeApi {

    @GET("walk/statsInfo")
    suspend fun getWalkStatsInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<WalkFourteenBean>

    /**
     * Retrofit rejects a null query map and null keys or values in it, as it does for headers.
     * Each value is sent as its toString() and URL-encoded by Retrofit, so values must not be
     * pre-encoded.
     */
    @GET("walk/pageEventReward")
    suspend fun getWalkRewardHis(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<WalkRewardHisBean>

    @Headers("Content-Type:application/json")
    @POST("walk/startTrip")
    suspend fun walkStartTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ):ResultDataVo<WalkStartBean>

    @Headers("Content-Type:application/json")
    @POST("walk/tripPolling")
    suspend fun walkTripPolling(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ):ResultDataVo<WalkStatusBean>

    /**
     * Returns no data, so the trip state after ending is not in this response.
     */
    @Headers("Content-Type:application/json")
    @POST("walk/endTrip")
    suspend fun walkEndTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ):ResultVo

    @Headers("Content-Type:application/json")
    @POST("walk/pauseTrip")
    suspend fun walkPauseTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ):ResultVo

    @GET("walk/getEventRewardWithDetail")
    suspend fun getWalkEventRewardWithDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ):ResultDataVo<WalkRewardDetailBean>

    @GET("walk/listCheckIn")
    suspend fun listWalkCheckIn(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ):ResultDataVo<WalkCheckInBean>

    @GET("walk/activeTrip")
    suspend fun getWalkActiveTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ):ResultDataVo<WalkActiveTripBean>


    @GET("walk/getWalkStepToday")
    suspend fun getWalkStepToday(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ):ResultDataVo<WalkTotalTodayBean>

    @GET("walk/trip/path")
    suspend fun getWalkTripPath(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ):ResultDataVo<WalkPathBean>

    @GET("walk/trip")
    suspend fun getWalkTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ):ResultDataVo<WalkDetailBean>

    @Headers("Content-Type:application/json")
    @POST("lock/ble/unlockCmd")
    suspend fun getUnlockCmd(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<BleCmdInfo>

    @Headers("Content-Type:application/json")
    @POST("lock/ble/deviceInfo")
    suspend fun reportBleDeviceInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("lock/ble/startTrip")
    suspend fun startBleTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("lock/ble/endTrip")
    suspend fun endBleTrip(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("lock/ble/unlockFail")
    suspend fun bleUnlockFail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    /**
     * Reads lock/unFinishTrip but parses into ActiveTripInfo, the same bean as getActiveTrip on
     * lock/activeTrip. A field change in ActiveTripInfo has to fit both responses.
     */
    @GET("lock/unFinishTrip")
    suspend fun getBleUnlockTripInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ): ResultDataVo<ActiveTripInfo>

    /**
     * Same paged ScenicSpotBean result as getRouteCheckInStatus, from a different path.
     */
    @GET("noAuth/explore/spot/nearby")
    suspend fun getNearByScenicSpot(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<ScenicSpotBean>


    /**景点打卡**/
    @GET("explore/getRouteCheckInStatus")
    suspend fun getRouteCheckInStatus(@HeaderMap headerMap : MutableMap<String, Any>?,
                                      @QueryMap paramMap: HashMap<String, Any>): ResultPageDataVo<ScenicSpotBean>

    /**路线奖励**/
    @GET("explore/getRewardDetail")
    suspend fun getRewardDetail(@HeaderMap headerMap : MutableMap<String, Any>?,
                                @QueryMap paramMap: HashMap<String, Any>): ResultDataVo<RouteRewardBean>

    /**登录接口**/
    @Headers("Content-Type:application/json")
    @POST("noAuth/login/captchaEx")
    suspend fun sendSmsRepeat(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<SmsCodeBean>

    /**
     * 获取开关配置
     */
    @GET("noAuth/config/list")
    suspend fun getAppConfig(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<AppConfig>

    /**
     * 绑定邮箱
     */
    @Headers("Content-Type:application/json")
    @POST("user/bindingEmail ")
    suspend fun bindEmailVerCode(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    /**
     * Unlike bindEmailVerCode, which returns no data, this answers with a UserToken.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/login/email/binding")
    suspend fun bindEmailLogin(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<UserToken>

    @Headers("Content-Type:application/json")
    @POST("user/report")
    suspend fun bindUserReport(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/reportIssue")
    suspend fun reportIssue(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/unauthorizedLock")
    suspend fun reportUnauthorizedLock(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/delete")
    suspend fun deleteUser(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/update")
    suspend fun updateUserInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<UserInfo>

    @Headers("Content-Type:application/json")
    @POST("user/register/success")
    suspend fun registerSuccess(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<RegisterRewardBean>

    @Headers("Content-Type:application/json")
    @POST("engage/subscribe")
    suspend fun engageSubscribe(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo


    @GET("store/user/getStoreList")
    suspend fun getStoreList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<IceShopBean>

    /**
     * 品牌介绍
     */
    @GET("store/user/getBrandById")
    suspend fun getBrandById(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<BrandDesBean>

    /**
     * 车装数量
     */
    @GET("shop/cart/getCartCount")
    suspend fun getCartCount(@HeaderMap paramMap: MutableMap<String, Any>?): ResultDataVo<CartCountBean>

    /**
     * 门店列表
     */
    @GET("store/user/getBrandStoreList")
    suspend fun getBrandStoreList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<IceShopBean>

    /**
     * 门店优惠券
     */
    @GET("store/user/pageStoreCoupon")
    suspend fun getUserStoreCouponList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<CoffeeShopRedeemBean>

    /**
     * 商店详情
     */
    @GET("store/user/getStoreByUser")
    suspend fun getStoreByUser(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<CoffeeShopDetailsBean>

    /**
     * 领取优惠券
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/exchange")
    suspend fun exchangeCoupon(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<CouponRedeemResultBean>

    /**
     * 优惠券详情
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/getUserCoupon")
    suspend fun getUserCoupon(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<CoffeeCouponDetailBean>

    /**
     * 优惠券状态轮询
     */
    @Headers("Content-Type:application/json")
    @POST("store/user/couponStatus")
    suspend fun couponStatus(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<CoffeeCouponRedeemStatusBean>

    /**
     * 优惠券列表
     */
    @GET("store/user/pageUserCoupon")
    suspend fun getUserCouponList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<UserCouponBean>

    /**
     * 扫码校验
     */
    @Headers("Content-Type:application/json")
    @POST("store/admin/redeem")
    suspend fun couponScan(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("store/user/submitInfo")
    suspend fun getStoreSubmitInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<StoreSubmitInfo>

    @Headers("Content-Type:application/json")
    @POST("store/user/submit")
    suspend fun storeSubmit(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<StoreOrderInfo>

    @Headers("Content-Type:application/json")
    @POST("store/user/pay")
    suspend fun storePay(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    /**
     * 个人中心
     */
    @GET("superReward/record/list")
    suspend fun getRewardRecordList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ): ResultDataVo<HomeSuperRewardBean>

    /**
     * 个人中心删除
     */
    @Headers("Content-Type:application/json")
    @POST("superReward/record/delete")
    suspend fun deleteRecord(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    /**
     * SBS活动
     */
    @GET("parking/sbs/getSbsEvent")
    suspend fun getSbsEvent(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<CurrentEventBean>

    /**
     * 奖励历史记录
     */
    @GET("parking/sbs/pageSbsChanceHistory")
    suspend fun pageSbsChanceHistory(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<ChanceHistoryBean>

    /**
     * 奖励历史详情
     */
    @GET("parking/sbs/getSbsDrawWithDetail")
    suspend fun getSbsDrawWithDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<EventRewardResultBean>

    /**
     * 邀请好友
     */
    @GET("user/inviteCode/getCount")
    suspend fun getInviteCodeCount(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ): ResultDataVo<InviteFriendCompleteBean>

    @GET("user/getInviteList")
    suspend fun getInviteList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<InviteFriendBean>

    @GET("user/inviteCode/share")
    suspend fun getInviteCodeShare(
        @HeaderMap paramMap: MutableMap<String, Any>?,
    ): ResultDataVo<ShareInfo>

    @GET("activity/reward/page")
    suspend fun getRewardPage(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<AcRewradBean>

    /**
     * ride活动
     */
    @GET("activity/riding/page")
    suspend fun getRidingPage(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<AcRideBean>

    /**
     * walk活动
     */
    @GET("activity/walk/page")
    suspend fun getWalkPage(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<AcWalkBean>

    /**
     * ac tips
     */
    @GET("activity/tipsCount")
    suspend fun getActivityTips(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<AcTipsBean>

    /**
     * bill
     */
    @POST("user/invoice/download")
    @Headers("Content-Type:application/json")
    suspend fun downloadInvoice(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body invoiceDownloadBodyInfo: RequestBody
    ): ResultDataVo<InvoiceDownloadBean>

    @GET("activity/invoice/page")
    suspend fun getInvoicePage(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<AcInvoiceBean>

    /**
     * 提车
     */
    @Headers("Content-Type:application/json")
    @POST("car/pageProduct")
    suspend fun getCarPageList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>,
        @Body body: RequestBody
    ): ResultPageDataVo<EvCarInfo>

    @GET("car/pageApplyOrder")
    suspend fun getCarApplyOrder(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<EvCarBookOrderItemInfo>

    @GET("car/product/detail")
    suspend fun getCarDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<EvCarDetailBean>

    @GET("car/pageDriveOrder")
    suspend fun getCarDriverPageList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<EvCarTestDriverOrderItemInfo>

    /**
     * 试乘试驾
     */
    @GET("car/driveOrder/user")
    suspend fun getCarDriveOrderUser(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<EvCarTestDriverOrderDetail>

    /**
     * 提车订单
     */
    @GET("car/pageApplyAndDriveOrder")
    suspend fun getCarPageApplyAndDriveOrder(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<EvCarOrderMergeItemInfo>

    @GET("car/search/dropDown")
    suspend fun getCarDropDown(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<EvCarCategoryInfo>

    @GET("car/home/tips")
    suspend fun getCarHomeTips(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<EvCarHomeTipsBean>

    /**交易详情**/
    @GET("user/billDetail")
    suspend fun queryTransactionDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultDataVo<TransactionDetailBean>

    @GET("user/reserve/order")
    suspend fun getUserReserveOrder(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<VehicleReservationBean>

    /**
     * Nullable only in the type: a null map still makes Retrofit throw, so pass an empty map when
     * no filter is set. The same holds for the other nullable query maps below.
     */
    @GET("user/reserve/order/history")
    suspend fun getReserveOrderList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params: HashMap<String, Any>?
    ): ResultPageDataVo<VehicleReservationHistoryBean>

    @Headers("Content-Type:application/json")
    @POST("user/reserve/cancel")
    suspend fun cancelBooking(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/deployment")
    suspend fun bindHomeCompanyAddress(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @GET("event/challenges/points")
    suspend fun getEventChallengesPoint(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<ChallengePoints>

    @GET("event/challenges/points/today")
    suspend fun getTodayChallenge(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<TodayChallengeBean>

    @GET("event/challenges/points/history")
    suspend fun getChallengePointsHistory(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultPageDataVo<ChallengePointsHistroyBean>

    @Headers("Content-Type:application/json")
    @POST("event/challenges/points/redeem")
    suspend fun redeemChallengePoints(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @GET("event/challenges/checkIn")
    suspend fun challengeCheckIn(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultVo

    @GET("user/pagePointHistory")
    suspend fun pagePointHistory(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultPageDataVo<CreditInfo>

    @GET("lock/tripWithLock")
    suspend fun getTripWithLock(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultDataVo<SpecifiedTripInfo>

    @GET("lock/info")
    suspend fun getLockInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultDataVo<LockInfo>

    @GET("noAuth/lock/nearby")
    suspend fun getNearbyLocks(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultDataVo<NearLockParkInfo>

    @GET("lock/v2/trip/advert")
    suspend fun getTripAdvert(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultDataVo<TripAdvertVo>

    @POST("lock/ring ")
    @Headers("Content-Type:application/json")
    suspend fun bindLockRing(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("lock/open")
    suspend fun lockOpen(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<UnLockIdInfo>

    @Headers("Content-Type:application/json")
    @POST("lock/reset/success")
    suspend fun lockResetSuccess(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("lock/iotsettingsuccess")
    suspend fun iotSettingSuccess(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @GET("noAuth/homepage/tip")
    suspend fun getHomepageTip(@HeaderMap map: MutableMap<String, Any>?): ResultDataVo<AdInfo>

    /**
     * Answers with a UserToken in the data, the same envelope as the login calls, rather than an
     * empty result.
     */
    @POST("user/switchPartner")
    @Headers("Content-Type:application/json")
    suspend fun switchPartner(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<UserToken>


    @POST("user/redeemCodeUsual")
    @Headers("Content-Type:application/json")
    suspend fun redeemCodeUsual(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<RedeemUsualBean>

    /**shop**/

    /**地址**/
    @GET("shop/address/shipping/list")
    suspend fun queryReceiveAddrList(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultPageDataVo<UserReceiveAddress>

    /**
     * 更新默认收货地址
     */
    @POST("shop/address/pickUp/updateDefault")
    @Headers("Content-Type:application/json")
    suspend fun updateDefaultAddress(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo


    @GET("shop/address/pickUp/list")
    suspend fun queryPickUpAddrList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramMap1: HashMap<String, Any>
    ): ResultPageDataVo<PickUpAddress>

    @Headers("Content-Type:application/json")
    @POST("shop/address/shipping/add")
    suspend fun saveShippingAddress(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<DeliveryBean>

    @POST("shop/address/shipping/update")
    @Headers("Content-Type:application/json")
    suspend fun updateReceiveAddress(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @POST("shop/address/shipping/remove")
    @Headers("Content-Type:application/json")
    suspend fun removeAddress(
        @HeaderMap paramMap: MutableMap<String, Any>?, @Body body: RequestBody
    ): ResultVo


    @GET("shop/product/reward")
    suspend fun getProductReward(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<ProductInfoBean>


    @GET("shop/cart/getCart")
    suspend fun getCart(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<CartInfo>

    @GET("shop/product/getProductList")
    suspend fun pageProduct(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultPageDataVo<ShopProductInfo>

    @GET("shop/order/receive")
    suspend fun updateOrderState(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultVo

    @GET("shop/product/getProductById")
    suspend fun getProductById(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<ProductDetailBean>

    @POST("shop/cart/addProduct")
    @Headers("Content-Type:application/json")
    suspend fun addProductCart(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    /**
     * Of the three cart calls, only this one returns data (CartUpdateBean). addProductCart and
     * deleteProductCart return a bare ResultVo.
     */
    @POST("shop/cart/updateProductNum")
    @Headers("Content-Type:application/json")
    suspend fun updateProductNum(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<CartUpdateBean>

    @POST("shop/cart/deleteCartProduct")
    @Headers("Content-Type:application/json")
    suspend fun deleteProductCart(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("shop/order/submitInfo")
    suspend fun getOrderSubmitInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<CartSubmitInfo>

    @Headers("Content-Type:application/json")
    @POST("shop/order/submit")
    suspend fun orderSubmit(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<ShopOrderInfo>

    /**
     * Returns ShopOrderInfo, the same type as orderSubmit and updateDeliveryAddress, so all three
     * hand the order back.
     */
    @Headers("Content-Type:application/json")
    @POST("shop/order/cancel")
    suspend fun orderCancel(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<ShopOrderInfo>

    @Headers("Content-Type:application/json")
    @POST("shop/order/updateAddress")
    suspend fun updateDeliveryAddress(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<ShopOrderInfo>

    @GET("shop/order/query")
    suspend fun orderQuery(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap: HashMap<String, Any>
    ): ResultDataVo<ShopOrderDetail>

    /**
     * The data field is a bare integer rather than an object.
     */
    @GET("superReward/usable/count")
    suspend fun getSuperRewardUsableCount(
        @HeaderMap paramMap: MutableMap<String, Any>?
    ): ResultDataVo<Int>

    @GET("user/thirdParty")
    suspend fun getThirdPartyList(
        @HeaderMap paramMap: MutableMap<String, Any>?): ResultPageDataVo<ThirdPartyInfo>

    @POST("user/thirdParty/fbBinding")
    @Headers("Content-Type:application/json")
    suspend fun bindThirdPartyFb(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultVo

    @POST("user/thirdParty/googleBinding")
    @Headers("Content-Type:application/json")
    suspend fun bindThirdPartyGg(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultVo

    @POST("user/thirdParty/unbinding")
    @Headers("Content-Type:application/json")
    suspend fun unbindThirdParty(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultVo

    /**
     * Same UserToken result as newLogin, googleLogin and bindEmailLogin. Only the path and the
     * body differ.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/fb/login/mobile")
    suspend fun fbLogin(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultDataVo<UserToken>

    @Headers("Content-Type:application/json")
    @POST("noAuth/google/login/mobile")
    suspend fun googleLogin(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultDataVo<UserToken>

    @Streaming
    @GET
    suspend fun downFile(@Url url:String) : ResponseBody

    @Streaming
    @GET
    suspend fun downloadFile(@Url url:String, @HeaderMap paramMap: MutableMap<String, Any>? ) : ResponseBody

    @GET("user/thUni/checkLocation")
    suspend fun getCheckThUniLocationTip(@HeaderMap paramMap: MutableMap<String, Any>?) : ResultDataVo<ThNewUserBindEmailTipBean>

    @GET("pass/pageUserPass")
    suspend fun getPageUserPass(@HeaderMap paramMap: MutableMap<String, Any>?, @QueryMap queryMap: HashMap<String, Any>) : ResultPageDataVo<PassHistoryInfo>

    @GET("pass/list")
    suspend fun getPassList(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>): ResultDataVo<RidePassCard>

    @GET("user/unusedPassCoupon/all")
    suspend fun getUnusedPassCouponAll(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>) : ResultPageDataVo<CouponApplyInfo>

    @GET("user/pageCoupons")
    suspend fun getPageCoupons(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>) : ResultPageDataVo<CouponInfo>

    @Headers("Content-Type:application/json")
    @POST("pass/redeem")
    suspend fun redeemPass(@HeaderMap paramMap: MutableMap<String, Any>?,@Body body: RequestBody) : ResultVo

    @GET("pay/line/banks")
    suspend fun getPayLineBanks(@HeaderMap paramMap: MutableMap<String, Any>?) : ResultPageDataVo<PayLineSupportedBanksInfo>

    @Headers("Content-Type:application/json")
    @POST("pay/line/pay")
    suspend fun getPayLineParams(@HeaderMap paramMap: MutableMap<String, Any>?,@Body body: RequestBody) : ResultDataVo<LinePayResp>

    /**
     * Retrofit URL-encodes {tradeNo} as a single path segment, so a slash in it is sent as %2F,
     * not as a new segment. getVnPayInquiry and getZaloPayInquiry call this exact path but read
     * the data into other beans. Which bean applies depends only on which method the caller picks.
     */
    @GET("pay/line/inquiry/{tradeNo}")
    suspend fun getPayLineInquiry(@HeaderMap paramMap: MutableMap<String, Any>?, @Path("tradeNo") tradeNo:String): ResultDataVo<LinePayEnquiryResp>

    @Headers("Content-Type:application/json")
    @POST("pay/fomopay/wechat/order")
    suspend fun postFomoWechatOrder(@HeaderMap paramMap: MutableMap<String, Any>?,@Body requestBody: RequestBody) : ResultDataVo<FomoWxPayInfo>

    @Headers("Content-Type:application/json")
    @POST("user/firstScanEBike")
    suspend fun firstScanEBike(@HeaderMap paramMap: MutableMap<String, Any>?,@Body body: RequestBody): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/firstScanScooter")
    suspend fun firstScanScooter(@HeaderMap paramMap: MutableMap<String, Any>?,@Body body: RequestBody): ResultVo

    @Headers("Content-Type:application/json")
    @POST("push/token")
    suspend fun addPushToken(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultDataVo<FcmInfo>

    /**
     * Sends the raw body with PUT to a full URL. No JSON Content-Type is forced here, so the
     * RequestBody's own media type is sent. Connection:close asks for the connection not to be
     * reused after this request. The body comes back raw and must be closed, and a non-2xx status
     * throws HttpException.
     */
    @Headers("Connection:close")
    @PUT
    suspend fun uploadObject(@HeaderMap paramMap: MutableMap<String, Any>?,@Url url:String ,@Body requestBody: RequestBody): ResponseBody

    @GET("upload/preSignedUrl")
    suspend fun getUploadPreSignedUrl(@HeaderMap paramMap: MutableMap<String, Any>?, @QueryMap paramsMap:HashMap<String,Any>): ResultPageDataVo<UploadUrlInfo>

    @GET("cdb/getShopList")
    suspend fun getCdbShops(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params: HashMap<String,Any>): ResultPageDataVo<CdbJg>

    @GET("noAuth/cdb/shop/nearby")
    suspend fun getCdbNearbyShops(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params: HashMap<String,Any>): ResultPageDataVo<CdbJg>

    /**
     * The only call here without a header map, so only headers added by the OkHttpClient are sent.
     * The query map is non-null and follows the usual null rules.
     */
    @GET("noAuth/get/country/area")
    suspend fun getCountryCodeWithLatLon(
        @QueryMap paramMap: HashMap<String, Any>
    ): ResultDataVo<ReverseGeoBean>

    @GET("cdb/deposit/detail")
    suspend fun getCdbDepositDetail(@HeaderMap paramMap: MutableMap<String, Any>?) : ResultDataVo<CdbDepositInfo>

    @Headers("Content-Type:application/json")
    @POST("cdb/payDepositByBalance")
    suspend fun payCdbDepositByBalance(@HeaderMap paramMap: MutableMap<String, Any>?,@Body requestBody: RequestBody) : ResultVo

    @Headers("Content-Type:application/json")
    @POST("cdb/deposit/refund")
    suspend fun refundCdbDeposit(@HeaderMap paramMap: MutableMap<String, Any>?,@Body requestBody: RequestBody) : ResultVo

    @Headers("Content-Type:application/json")
    @POST("noAuth/login")
    suspend fun newLogin(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body request: RequestBody
    ): ResultDataVo<UserToken>

    @GET("cdb/shop/query")
    suspend fun getCdbShopDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap paramsMap:HashMap<String,Any>?): ResultDataVo<CdbShopInfo>

    @Headers("Content-Type:application/json")
    @POST("cdb/rent")
    suspend fun rentCdb(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody): ResultDataVo<CdbOrderInfo>

    @GET("cdb/order/ongoing")
    suspend fun getPendingCdbOrder(@HeaderMap paramMap: MutableMap<String, Any>?) : ResultDataVo<CdbOrderInfo>

    @GET("cdb/order/ongoing/orderId")
    suspend fun getPendingCdbOrderDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params:HashMap<String,Any>?
    ) : ResultDataVo<CdbOrderDetail>

    @Headers("Content-Type:application/json")
    @POST("pay/omise/charge")
    suspend fun omisePay(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ) : ResultDataVo<OmisePayInfo>

    /**
     * Same path as omisePay. Only the HTTP method, GET here and POST there, tells the two calls
     * apart.
     */
    @GET("pay/omise/charge")
    suspend fun getOmiseChargeInfo(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params:HashMap<String,Any>?
    ) : ResultDataVo<OmisePayInfo>

    @GET("pay/omise/card/list")
    suspend fun getOmiseCardList(@HeaderMap paramMap: MutableMap<String, Any>?) : ResultPageDataVo<CreditCardInfo>

    @Headers("Content-Type:application/json")
    @POST("pay/asia/pay")
    suspend fun postAsiaPayment(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body:RequestBody
    ) : ResultDataVo<AsiaPayResp>

    /**
     * A POST that returns a paged list. Its input travels in the JSON body rather than in a query
     * map.
     */
    @Headers("Content-Type:application/json")
    @POST("pay/checkout/cards")
    suspend fun getCheckOutCards(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body:RequestBody
    ) : ResultPageDataVo<CheckoutCardInfo>

    @Headers("Content-Type:application/json")
    @POST("pay/checkout/payments")
    suspend fun postCheckoutPayments(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body body:RequestBody
    ) : ResultDataVo<CheckoutPayResultInfo>

    @GET("cdb/order/orderId")
    suspend fun getOrderDetail(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params:HashMap<String,Any>?
    ) : ResultDataVo<CdbOverOrderInfo>

    /**
     * Named long polling: the call suspends until the server answers or the OkHttpClient timeouts
     * end it. Cancelling the coroutine cancels the request.
     */
    @Headers("Content-Type:application/json")
    @POST("cdb/order/longPolling")
    suspend fun addOrderLongPolling(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody) : ResultVo

    /**
     * Same long-polling behaviour as addOrderLongPolling, but this one returns TripStatusInfo in
     * the data.
     */
    @Headers("Content-Type:application/json")
    @POST("longPolling/trip")
    suspend fun longPollingTripStatus(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody) : ResultDataVo<TripStatusInfo>

    @GET("cdb/order/score")
    suspend fun cdbOrderSore(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @QueryMap params: HashMap<String,Any>?) : ResultDataVo<CdbScoreBean>

    @Headers("Content-Type:application/json")
    @POST("cdb/order/addScore")
    suspend fun cdbOrderAddScore(@HeaderMap paramMap: MutableMap<String, Any>?, @Body reqBody: RequestBody): ResultVo

    @Headers("Content-Type:application/json")
    @POST("cdb/reportIssue")
    suspend fun cdbReportIssue(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultVo

    @Headers("Content-Type:application/json")
    @POST("pay/checkMobile")
    suspend fun checkMobile(@HeaderMap header: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultVo

    @GET("yuu/info")
    suspend fun getYuuInfo(@HeaderMap headerMap : MutableMap<String, Any>?): ResultDataVo<YuuStatusInfo>

    /**
     * Retrofit URL-encodes {code} as a single path segment, as it does {tradeNo} in the inquiry
     * calls.
     */
    @Headers("Content-Type:application/json")
    @POST("yuu/link/{code}")
    suspend fun postYuuLink(@HeaderMap headerMap : MutableMap<String, Any>?,
                                 @Path("code") code:String,
                                 @Body requestBody: RequestBody): ResultVo

    @Headers("Content-Type:application/json")
    @POST("yuu/redeemBalance")
    suspend fun postYuuRedeemBalance(@HeaderMap headerMap : MutableMap<String, Any>?,
                                     @Body requestBody: RequestBody): ResultVo


    @Headers("Content-Type:application/json")
    @POST("user/useRechargeCode")
    suspend fun postUseRecharge(
        @HeaderMap headerMap : MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @GET("user/invoices")
    suspend fun getMonthUserInvoices(@HeaderMap headerMap : MutableMap<String, Any>?):ResultPageDataVo<MothBillInfo>

    @GET("explore/route/pageInfo")
    suspend fun getScenicSpotCheckInList(
        @HeaderMap headerMap : MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ScenicSpotCheckInBean>

    @GET("explore/route/history")
    suspend fun getRouteHistory(
        @HeaderMap headerMap : MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ScenicSpotCheckInHistoryBean>

    @Headers("Content-Type:application/json")
    @POST("explore/route/checkIn")
    suspend fun explorRouteCheckIn(
        @HeaderMap headerMap : MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("explore/route/tripBind")
    suspend fun explorRouteTripBind(
        @HeaderMap headerMap : MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("event/activity/treasureHunting/drawCard")
    suspend fun dragonDraw(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<DragonDrawResultBean>


    @GET("event/activity/treasureHunting/hasDrawCardChance")
    suspend fun getDragonDrawChance(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<DragonDrawChanceBean>

    @GET("noAuth/parking/treasureHunting/nearby")
    suspend fun getAreaOfTreasureHuntingParking(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo>

    /**
     * Gold and SBS share beans: EventHistoryBean here and in getSbsChanceList, ChanceHistoryBean
     * in getGoldPageGoldChanceHistory and pageSbsChanceHistory. A field change has to fit both
     * events.
     */
    @GET("parking/gold/pageGoldChance")
    suspend fun getGoldPageGoldChance(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<EventHistoryBean>

    @GET("parking/gold/pageGoldChanceHistory")
    suspend fun getGoldPageGoldChanceHistory(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ChanceHistoryBean>

    /**
     * RewardUserBean is shared with getSbsRewardUserList.
     */
    @GET("parking/gold/rewardUserList")
    suspend fun getGoldRewardUserList(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<RewardUserBean>

    /**
     * Reads only the gold draw detail; the SBS counterpart is getSbsDrawWithDetail. Both parse
     * into EventRewardResultBean.
     */
    @GET("parking/gold/getGoldDrawWithDetail")
    suspend fun getRewardResultById(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<EventRewardResultBean>

    /**
     * CurrentEventBean is shared with getSbsEvent.
     */
    @GET("parking/gold/getGoldEvent")
    suspend fun getCurrentGoldEvent(
        @HeaderMap headerMap: MutableMap<String, Any>?,
    ): ResultDataVo<CurrentEventBean>


    @GET("lock/trip/score")
    suspend fun getTripScore(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<TripScoreBean>

    @Headers("Content-Type:application/json")
    @POST("lock/trip/addScore")
    suspend fun addLockTripScore(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/feedback")
    suspend fun feedBack(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    /**
     * The gold, family, SBS and treasure-hunting nearby calls all return paged ParkAreaInfo from
     * noAuth paths, so that bean must fit every one of them.
     */
    @GET("noAuth/parking/gold/nearby")
    suspend fun getAreaOfGoldParking(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo>

    @GET("noAuth/parking/family/nearby")
    suspend fun getFamilyParkingNearby(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo>

    /**
     * Identical to getFamilyParkingNearby: same path, parameter types and result type. A change to
     * one is not carried over to the other.
     */
    @GET("noAuth/parking/family/nearby")
    suspend fun getAreaOfFamilyParking(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo>

    @GET("noAuth/parking/sbs/nearby")
    suspend fun getAreaOfSbsParking(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<ParkAreaInfo>

    @GET("parking/gold/nearest")
    suspend fun getNearestGold(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<GoldParkingBean>

    @GET("parking/sbs/pageSbsChance")
    suspend fun getSbsChanceList(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<EventHistoryBean>

    @GET("parking/sbs/rewardUserList")
    suspend fun getSbsRewardUserList(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<RewardUserBean>

    @Headers("Content-Type:application/json")
    @POST("parking/sbs/add")
    suspend fun addSbsParking(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @GET("parking/sbs/end")
    suspend fun getSbsEndInfo(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<SbsEndTipBean>

    @Headers("Content-Type:application/json")
    @POST("lock/close")
    suspend fun lockClose(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @GET("lock/activeTrip")
    suspend fun getActiveTrip(
        @HeaderMap headerMap: MutableMap<String, Any>?
    ): ResultDataVo<ActiveTripInfo>

    @GET("event/payAnyOne/draw/start")
    suspend fun startPay(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<PayOneDrawResult>

    @GET("event/payAnyOne/draw/check")
    suspend fun checkPay(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultVo

    @GET("noAuth/checkVersion")
    suspend fun versionCheckNew(
        @HeaderMap headerMap: MutableMap<String, Any>?
    ): ResultDataVo<VersionUpdateInfo>

    @Headers("Content-Type:application/json")
    @POST("tripEnd/event/opportunity")
    suspend fun tripCommDrawOpportunity(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<CommDrawChanceBean>

    @GET("user/expireSoonCouponCount")
    suspend fun getExpireCouponCount(
        @HeaderMap headerMap: MutableMap<String, Any>?
    ): ResultDataVo<ExpCouponBean>

    /**
     * A POST that returns a paged list of UserCouponBean, the same bean as getUserCouponList,
     * which reads store/user/pageUserCoupon with GET.
     */
    @Headers("Content-Type:application/json")
    @POST("user/mergeCoupons")
    suspend fun getUserMergeCoupons(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultPageDataVo<UserCouponBean>

    /**
     * Answers with a UserToken in the data rather than an empty result.
     */
    @Headers("Content-Type:application/json")
    @POST("user/replace")
    suspend fun replaceUserDetail(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<UserToken>

    @GET("lock/trip/statistics")
    suspend fun getTripStatistics(
        @HeaderMap headerMap: MutableMap<String, Any>?
    ): ResultDataVo<TravelStatisticsInfo>

    /**
     * Like replaceUserDetail and switchPartner, this returns a UserToken in the data.
     */
    @Headers("Content-Type:application/json")
    @POST("logout")
    suspend fun logoutAllDevice(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<UserToken>

    @GET("superReward/usable/list")
    suspend fun getSuperRewardUsableList(
        @HeaderMap headerMap: MutableMap<String, Any>?
    ): ResultDataVo<SuperPassCouponRewardBean>

    @Headers("Content-Type:application/json")
    @POST("pay/appota/pay")
    suspend fun postVnPayment(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<VietPayResBean>

    @Headers("Content-Type:application/json")
    @POST("pay/appota/cards/delete")
    suspend fun deleteAppotaCardById(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultVo

    @GET("pay/appota/cards")
    suspend fun getAppotaCardsList(
        @HeaderMap headerMap: MutableMap<String, Any>?
    ): ResultPageDataVo<VnCardInfo>

    /**
     * Same path as getPayLineInquiry; the data is read as VietQrPayResultBean instead.
     */
    @GET("pay/line/inquiry/{tradeNo}")
    suspend fun getVnPayInquiry(@HeaderMap paramMap: MutableMap<String, Any>?, @Path("tradeNo") tradeNo:String): ResultDataVo<VietQrPayResultBean>

    /**
     * A third reading of the same inquiry path, this time as ZaloQrPayResultBean.
     */
    @GET("pay/line/inquiry/{tradeNo}")
    suspend fun getZaloPayInquiry(@HeaderMap paramMap: MutableMap<String, Any>?, @Path("tradeNo") tradeNo:String): ResultDataVo<ZaloQrPayResultBean>

    @GET("pass/autoRenew/info")
    suspend fun getAutoRenewInfo(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<PassAutoRenewDetailBean>

    @GET("pass/autoRenew/off")
    suspend fun closePassAutoRenew(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultVo

    @GET("explore/spot/getRouteWithReward")
    suspend fun getScenicSpotRouteInfoList(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<ScenicRouteRewardBean>

    @GET("explore/spot/detailInfo")
    suspend fun getScenicSpotDetailInfo(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<ScenicInfoBean>

    @GET("noAuth/homePageNew/tip")
    suspend fun getHomePageNewTip(
        @HeaderMap headerMap: MutableMap<String, Any>?,
    ): ResultDataVo<HomeBean>

    @GET("explore/route/detailInfo")
    suspend fun getRouteDetailInfo(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<RouteCheckInBean>

    @GET("activity/cdb/page")
    suspend fun getPBankPage(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultPageDataVo<AcPBankBean>

    /**
     * Despite the name, this posts to login/complete and returns the UserToken. In the WebAuthn
     * flow the assertion sent here answers the challenge fetched by loginPassKeyauthenticate, so
     * that call comes first.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/webauthn/login/complete")
    suspend fun getPassKeyLoginOptions(
        @HeaderMap paramMap: MutableMap<String, Any>?,
        @Body requestBody: RequestBody
    ): ResultDataVo<UserToken>


    /**
     * Despite the name, this only fetches the login options (PassKeyAuthBean). The token comes
     * from getPassKeyLoginOptions afterwards.
     */
    @GET("noAuth/webauthn/login/options")
    suspend fun loginPassKeyauthenticate(
        @HeaderMap headerMap: MutableMap<String, Any>?,
    ): ResultDataVo<PassKeyAuthBean>

    @GET("webauthn/list")
    suspend fun getPassKeyList(
        @HeaderMap headerMap: MutableMap<String, Any>?,
    ): ResultPageDataVo<PassKeyBindBean>

    /**
     * Fetches the registration options. In the WebAuthn flow the credential created from them is
     * then sent with getPassKeyRegComplement.
     */
    @GET("webauthn/register/options")
    suspend fun getPassKeyRegOptions(
        @HeaderMap headerMap: MutableMap<String, Any>?,
    ): ResultDataVo<PassKeyRegisterBean>

    /**
     * Returns no data, so the new credential does not appear in this response.
     */
    @Headers("Content-Type:application/json")
    @POST("webauthn/register/complete")
    suspend fun getPassKeyRegComplement(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body body:RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("webauthn/unbind")
    suspend fun getPassKeyUnBind(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    /**
     * Full URL with no header map. The response is parsed straight into TomTomMapBean without the
     * ResultDataVo envelope used elsewhere, so the JSON at that URL must match the bean itself.
     */
    @GET
    suspend fun getLatLonPlaceId(
        @Url url: String
    ):TomTomMapBean

    /**
     * 向完整地址发送 JSON 请求，返回原始响应
     */
    @Headers("Content-Type:application/json")
    @POST
    suspend fun postWithUrl(
        @Url url: String,
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): Response<ResponseBody>

    /**
     * Despite the name, this returns a UserToken, so it is the login step rather than a request
     * for a code.
     */
    @Headers("Content-Type:application/json")
    @POST("noAuth/login/email/verificationCode/login")
    suspend fun loginEmailGetCode(@HeaderMap paramMap: MutableMap<String, Any>?, @Body requestBody: RequestBody): ResultDataVo<UserToken>

    @Headers("Content-Type:application/json")
    @POST("user/map/search")
    suspend fun getUserMapSearch(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @GET("user/detail")
    suspend fun getUserDetailInfo(
        @HeaderMap headerMap: MutableMap<String, Any>?,
    ): ResultDataVo<UserInfoDeposit>

    @GET("parking/coordinate")
    suspend fun getParkParkingCoordinate(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ): ResultDataVo<ParkingMarkerGuideInfo>

    @Headers("Content-Type:application/json")
    @POST("user/msg/deleteInfo")
    suspend fun userMsgDeleteInfo(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @Headers("Content-Type:application/json")
    @POST("user/msg/readAll")
    suspend fun userMsgReadAll(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @Body body: RequestBody
    ): ResultVo

    @GET("user/pageUserMsg")
    suspend fun getUserMsgPage(
        @HeaderMap headerMap: MutableMap<String, Any>?,
        @QueryMap queryMap: HashMap<String, Any>
    ) : ResultPageDataVo<UserNewsInfo>

}
