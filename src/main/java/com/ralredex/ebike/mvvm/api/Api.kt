/*
 * Declares each gateway call as a Retrofit suspend function, so a call runs on the caller's
 * coroutine and returns the decoded reply directly. A non-2xx status is thrown as an HttpException
 * and a network failure as an IOException, not returned as a value. POST calls carry a
 * caller-built RequestBody and GET calls an optional query map. A header map goes with every call
 * except downloadFile, reverseGeoCode and tomtomReverseGeocode. Gateway replies decode into
 * ResultVo with no typed payload, ResultDataVo for one bean or ResultPageDataVo for pages; the
 * streaming GETs and the PUT return a raw ResponseBody, and tomtomReverseGeocode returns its bean
 * unwrapped.
 */
package com.ralredex.ebike.mvvm.api

import com.ralredex.ebike.bean.data.ActiveTripInfo
import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.ebike.bean.data.AsiaPayEnquiryResp
import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.ebike.bean.data.CdbScoreBean
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo
import com.ralredex.ebike.bean.data.CouponApplyInfo
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.ebike.bean.data.CreditInfo
import com.ralredex.ebike.bean.data.DragonDrawChanceBean
import com.ralredex.ebike.bean.data.DragonDrawResultBean
import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.ebike.bean.data.FifthCurrentSignInBean
import com.ralredex.ebike.bean.data.FifthSignInBean
import com.ralredex.ebike.bean.data.FomoWxPayInfo
import com.ralredex.ebike.bean.data.HalloweenDrawResultBean
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.ebike.bean.data.InviteFriendCompleteBean
import com.ralredex.ebike.bean.data.InvoiceDownloadBean
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.bean.data.MothBillInfo
import com.ralredex.ebike.bean.data.MysteryBoxBean
import com.ralredex.ebike.bean.data.MysteryOpenBean
import com.ralredex.ebike.bean.data.NearLockParkInfo
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.ebike.bean.data.PayOneDrawResult
import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.ebike.bean.data.ReverseGeoBean
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.ebike.bean.data.ShareInfo
import com.ralredex.ebike.bean.data.SixthSignListBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.ebike.bean.data.TransactionDetailBean
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.TripInfo
import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.ebike.bean.data.UnLockIdInfo
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.bean.data.WalletMenuBean
import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.ebike.bean.data.gold.GoldParkingBean
import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.ebike.bean.data.redesign.AcInvoiceBean
import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.ebike.bean.data.redesign.AcRewradBean
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.ebike.bean.data.shop.CartCountBean
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.PendingCountBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.ebike.bean.data.walk.WalkCheckInBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkFourteenBean
import com.ralredex.ebike.bean.data.walk.WalkHistoryBean
import com.ralredex.ebike.bean.data.walk.WalkPathBean
import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.ebike.bean.data.walk.WalkStartBean
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.bean.data.walk.WalkTotalStatisticBean
import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.ebike.bean.data.walk.WalkWeekBean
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
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The coroutine Retrofit service of the gateway that DataRepository implements and forwards to;
 * its paths are those of PathUrlConstants, relative to RetrofitManager.getDomain().
 */
interface Api {
    /**
     * Like every POST here, this takes a RequestBody the caller has already built. Retrofit passes
     * a RequestBody on without a converter, so its content type is whatever the caller set, and
     * the reply decodes into a bare ResultVo.
     */
    @POST("user/msg/deleteInfo")
    suspend fun acDeleteNews(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * JvmSuppressWildcards on each map's value type stops Kotlin from giving Map<String, Any?> a
     * wildcard value type in the Java signature, so Retrofit's reflection reads the value type as
     * Object.
     */
    @POST("shop/order/updateAddress")
    suspend fun awOrderChangeAddress(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<ShopOrderInfo>
    /**
     * Retrofit throws when a header map, query map or body is null, or when either map holds a
     * null value, even though the Kotlin types allow null. So each method here needs non-null
     * arguments in practice.
     */
    @POST("cdb/payDepositByBalance")
    suspend fun balancePayCdbDeposit(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("store/user/pay")
    suspend fun balancePayStoreCoupon(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/bindingEmail")
    suspend fun bindEmail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * fbBinding, googleBinding and unbinding all post under user/thirdParty/, and a GET on
     * user/thirdParty itself returns ThirdPartyInfo pages through getThirdPartyList.
     */
    @POST("user/thirdParty/fbBinding")
    suspend fun bindFcAccount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/thirdParty/googleBinding")
    suspend fun bindGoogleAccount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * lock/ble/ holds five POSTs. endTrip, startTrip, unlockFail and deviceInfo (upLoadBlePower)
     * return a bare ResultVo, while unlockCmd (getBleUnlockCmd) returns a BleCmdInfo.
     */
    @POST("lock/ble/endTrip")
    suspend fun bleCloseLockSuccess(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("lock/ble/unlockFail")
    suspend fun bleUnlockFail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("lock/ble/startTrip")
    suspend fun bleUnlockSuccess(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * Each call is a single request. Any repeated polling of this path, longPolling/trip or
     * walk/tripPolling is up to the caller, and this one returns only a bare ResultVo.
     */
    @POST("cdb/order/longPolling")
    suspend fun cdbOrderPoll(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * cdb/deposit/refund sits next to GET cdb/deposit/detail (getCdbDepositStatus); paying the
     * deposit goes instead to cdb/payDepositByBalance.
     */
    @POST("cdb/deposit/refund")
    suspend fun cdbRefundDeposit(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * A POST to cdb/order/addScore sends a score, and a GET to cdb/order/score reads a
     * CdbScoreBean. lock/trip/addScore and lock/trip/score below use the same POST/GET split with
     * TripScoreBean.
     */
    @POST("cdb/order/addScore")
    suspend fun cdbScoreAdd(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * In GETs, each QueryMap entry becomes a URL query parameter, and Retrofit turns the value
     * into text with its string conversion, toString for plain values. An empty map adds nothing
     * to the URL.
     */
    @GET("cdb/order/score")
    suspend fun cdbScoreCheck(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbScoreBean>
    @POST("cdb/reportIssue")
    suspend fun cdbUserReport(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * A GET with headers only and no parameters; the reply holds a single ProductInfoBean.
     */
    @GET("shop/product/reward")
    suspend fun challengePointsRedeemProduct(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ProductInfoBean>
    @POST("pay/checkMobile")
    suspend fun checkMobile(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * check and start under event/payAnyOne/draw/ are both GETs with query maps; only start
     * (getPayAnyOneDrawResult) decodes a payload, PayOneDrawResult.
     */
    @GET("event/payAnyOne/draw/check")
    suspend fun checkPayOneLuckyDraw(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultVo
    /**
     * This is one of the noAuth/ paths, and like the others it still takes a header map.
     */
    @GET("noAuth/checkVersion")
    suspend fun checkVersionInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<VersionUpdateInfo>
    /**
     * pay/checkout/payments returns a CheckoutPayResultInfo, and pay/checkout/cards
     * (getLastCheckoutPayCardNew) is a POST that returns a page of CheckoutCardInfo.
     */
    @POST("pay/checkout/payments")
    suspend fun checkoutPay(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<CheckoutPayResultInfo>
    @POST("user/delete")
    suspend fun deleteAccount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * user/msg/deleteAll, user/msg/deleteInfo and user/msg/readAll are the message POSTs, all
     * answered by a bare ResultVo. The list itself comes as UserNewsInfo pages from GET
     * user/pageUserMsg (getNews).
     */
    @POST("user/msg/deleteAll")
    suspend fun deleteAllNews(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * user/reportIssue and cdb/reportIssue (cdbUserReport) are separate paths with the same shape:
     * a body in and a bare ResultVo out.
     */
    @POST("user/reportIssue")
    suspend fun deviceDefaultFeadBack(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * Returns an InvoiceDownloadBean in ResultDataVo; the streaming GETs below are separate calls.
     */
    @POST("user/invoice/download")
    suspend fun downloadBillNotify(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<InvoiceDownloadBean>
    /**
     * Streaming makes Retrofit return the ResponseBody without reading it into memory, so the
     * caller reads from the open connection and must close the body. The Url argument stands in
     * for a path: an absolute URL ignores the base domain, and a relative one resolves against it.
     */
    @Streaming
    @GET
    suspend fun downloadBillPdf(@Url url: String?, @HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResponseBody
    /**
     * The same streaming GET but with no header map, so a plain url fetch needs no header set. url
     * is non-nullable here.
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
    /**
     * Both email login POSTs return ResultDataVo<UserToken>, as do logOut and switchPartner2
     * further down.
     */
    @POST("noAuth/login/email/binding")
    suspend fun emailBindLogin(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>
    @POST("noAuth/login/email/verificationCode/login")
    suspend fun emailLogin(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>
    /**
     * The lock/ POSTs that name an action are ring here, open (unlock, returning UnLockIdInfo),
     * close (serviceEndTrip), reset/success (restoreFactory) and iotsettingsuccess
     * (hubLockIotSetting).
     */
    @POST("lock/ring")
    suspend fun findDevice(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * lock/trip/appeal and parking/appeal (parkingAppeal) are separate POST paths, and both are
     * answered by a bare ResultVo.
     */
    @POST("lock/trip/appeal")
    suspend fun fineAppeal(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * user/firstScanEBike and user/firstScanScooter differ only in path.
     */
    @POST("user/firstScanEBike")
    suspend fun firstScanEbike(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/firstScanScooter")
    suspend fun firstScanScooter(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("activity/cdb/page")
    suspend fun getAcCdbList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<AcPBankBean>
    @GET("activity/invoice/page")
    suspend fun getAcInvoiceList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<AcInvoiceBean>
    @GET("activity/reward/page")
    suspend fun getAcRewardList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<AcRewradBean>
    @GET("activity/riding/page")
    suspend fun getAcRideList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<AcRideBean>
    @GET("activity/tipsCount")
    suspend fun getAcTips(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<AcTipsBean>
    @GET("activity/walk/page")
    suspend fun getAcWalkList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<AcWalkBean>
    /**
     * getActiveTrip and getActiveTrip2 decode into the same ActiveTripInfo from different paths,
     * lock/activeTrip and lock/unFinishTrip, so a change to that bean affects both.
     */
    @GET("lock/activeTrip")
    suspend fun getActiveTrip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ActiveTripInfo>
    @GET("lock/unFinishTrip")
    suspend fun getActiveTrip2(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ActiveTripInfo>
    /**
     * Returns a single AppConfig in ResultDataVo, not a page, even though the path ends in list.
     */
    @GET("noAuth/config/list")
    suspend fun getAppConfig(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<AppConfig>
    /**
     * paramHead is a QueryMap despite its name, so its entries go into the URL, not into the
     * headers.
     */
    @GET("shop/product/getProductList")
    suspend fun getAwProductList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramHead: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ShopProductInfo>
    @POST("lock/ble/unlockCmd")
    suspend fun getBleUnlockCmd(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<BleCmdInfo>
    /**
     * store/user/getBrandById returns one BrandDesBean; getBrandStoreList pages IceShopBean with a
     * query map, and getStoreList does the same without one.
     */
    @GET("store/user/getBrandById")
    suspend fun getBrandDes(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<BrandDesBean>
    @GET("shop/cart/getCartCount")
    suspend fun getCartCount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CartCountBean>
    /**
     * shop/order/submitInfo and shop/order/submit (goCartSubmit) mirror store/user/submitInfo and
     * store/user/submit. In both pairs the submitInfo call returns its own info bean and the
     * submit call returns an order bean.
     */
    @POST("shop/order/submitInfo")
    suspend fun getCartSubmitInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<CartSubmitInfo>
    @GET("cdb/deposit/detail")
    suspend fun getCdbDepositStatus(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbDepositInfo>
    /**
     * cdb/order/orderId decodes CdbOverOrderInfo, cdb/order/ongoing/orderId decodes
     * CdbOrderDetail, and cdb/order/ongoing decodes CdbOrderInfo, the same bean that POST cdb/rent
     * (goBorrowPb) returns.
     */
    @GET("cdb/order/orderId")
    suspend fun getCdbHistoryOrderDetail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbOverOrderInfo>
    @GET("cdb/order/ongoing/orderId")
    suspend fun getCdbInUsingDetail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbOrderDetail>
    @GET("cdb/order/ongoing")
    suspend fun getCdbOnGoingOrder(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbOrderInfo>
    /**
     * cdb/shop/query gives one CdbShopInfo, while cdb/getShopList (searchCdbShopList) and
     * noAuth/cdb/shop/nearby (getNearJgsNew) both return pages of CdbJg.
     */
    @GET("cdb/shop/query")
    suspend fun getCdbShopInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CdbShopInfo>
    /**
     * event/mysteryBox/count is read here; event/mysteryBox/open (goChallengeLuckDraw) is the POST
     * that returns MysteryOpenBean.
     */
    @GET("event/mysteryBox/count")
    suspend fun getChallengeLuckDrawCount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<MysteryBoxBean>
    @GET("event/challenges/points")
    suspend fun getChallengePoints(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ChallengePoints>
    /**
     * user/pageCoupons returns pages of CouponInfo, while user/unusedPassCoupon/all
     * (getSpecialCoupon) returns pages of a different bean, CouponApplyInfo.
     */
    @GET("user/pageCoupons")
    suspend fun getCoupons(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap map: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CouponInfo>
    @GET("user/pagePointHistory")
    suspend fun getCreditList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CreditInfo>
    /**
     * Five parking/gold/ GETs have parking/sbs/ twins that decode into the same bean: chance
     * history, chance, draw detail, reward users and the current event. nearest
     * (getGoldParkingNearest) has no twin.
     */
    @GET("parking/gold/pageGoldChanceHistory")
    suspend fun getCurrentChanceList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ChanceHistoryBean>
    @GET("parking/gold/getGoldEvent")
    suspend fun getCurrentGoldEventInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CurrentEventBean>
    @GET("parking/sbs/getSbsEvent")
    suspend fun getCurrentSBSEventInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<CurrentEventBean>
    /**
     * event/sixthAnniversary/ has three calls: info here, list (getSignInList, SixthSignListBean)
     * and the checkIn POST (goSignIn, FifthSignInBean).
     */
    @GET("event/sixthAnniversary/info")
    suspend fun getCurrentSignInInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<FifthCurrentSignInBean>
    /**
     * shop/address/pickUp/ has three calls: default returns one PickUpAddress, list returns pages
     * of PickUpAddress (getSelfPickUpList), and updateDefault (selfPickUpUpdate) is the POST.
     */
    @GET("shop/address/pickUp/default")
    suspend fun getDefaultPickUpAddress(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<PickUpAddress>
    /**
     * A GET on lock/info with a query map, decoding a single LockInfo.
     */
    @GET("lock/info")
    suspend fun getDeviceInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<LockInfo>
    /**
     * treasureHunting has three calls: the chance check here, the drawCard POST (goDragonDraw),
     * and the nearby parking pages under noAuth/.
     */
    @GET("event/activity/treasureHunting/hasDrawCardChance")
    suspend fun getDragonDrawChance(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<DragonDrawChanceBean>
    @GET("parking/gold/getGoldDrawWithDetail")
    suspend fun getEventRewardResultInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<EventRewardResultBean>
    /**
     * getFamilyParkingAreas and getFamilyParkingAreasNew send the same GET to the same path and
     * decode the same ParkAreaInfo pages. Given the same map, they make identical requests.
     */
    @GET("noAuth/parking/family/nearby")
    suspend fun getFamilyParkingAreas(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("noAuth/parking/family/nearby")
    suspend fun getFamilyParkingAreasNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("parking/gold/pageGoldChance")
    suspend fun getGoldEventHistoryList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<EventHistoryBean>
    @GET("parking/gold/rewardUserList")
    suspend fun getGoldEventRewardUserList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<RewardUserBean>
    @GET("parking/gold/nearest")
    suspend fun getGoldParkingNearest(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<GoldParkingBean>
    @GET("lock/trip/list")
    suspend fun getHistoryTrip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<TripInfo>
    /**
     * noAuth/homePageNew/tip here and noAuth/homepage/tip (getTidNew) are distinct path strings,
     * returning HomeBean and AdInfo.
     */
    @GET("noAuth/homePageNew/tip")
    suspend fun getHostHomeInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<HomeBean>
    /**
     * The invite calls are inviteCode/getCount here, getInviteList for InviteFriendBean pages,
     * inviteCode/share for ShareInfo, and the inviteCode/v2 POST (sendInviteCode).
     */
    @GET("user/inviteCode/getCount")
    suspend fun getInviteAndComplete(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<InviteFriendCompleteBean>
    @GET("user/getInviteList")
    suspend fun getInviteFriendList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<InviteFriendBean>
    @POST("pay/checkout/cards")
    suspend fun getLastCheckoutPayCardNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultPageDataVo<CheckoutCardInfo>
    /**
     * Headers only; the reply is a page of MothBillInfo.
     */
    @GET("user/invoices")
    suspend fun getMothsBillList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<MothBillInfo>
    @GET("noAuth/parking/gold/nearby")
    suspend fun getNearGoldParkingArea(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("noAuth/cdb/shop/nearby")
    suspend fun getNearJgsNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CdbJg>
    /**
     * Of the nearby GETs under noAuth/, the parking ones (reward, gold, sbs, sbsRail,
     * treasureHunting, family) all return ParkAreaInfo pages. This lock lookup returns one
     * NearLockParkInfo, and cdb/shop/nearby returns CdbJg pages.
     */
    @GET("noAuth/lock/nearby")
    suspend fun getNearLockInfoNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<NearLockParkInfo>
    @GET("noAuth/parking/reward/nearby")
    suspend fun getNearParkingAreasNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("noAuth/parking/sbs/nearby")
    suspend fun getNearSBSParkingArea(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("noAuth/parking/sbsRail/nearby")
    suspend fun getNearSBSTParkingArea(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("noAuth/parking/treasureHunting/nearby")
    suspend fun getNearThDragonParkingArea(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ParkAreaInfo>
    @GET("user/pageUserMsg")
    suspend fun getNews(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<UserNewsInfo>
    @GET("pay/omise/card/list")
    suspend fun getOmiseCreditCardList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CreditCardInfo>
    /**
     * parking/coordinate takes a query map and returns one ParkingMarkerGuideInfo.
     */
    @GET("parking/coordinate")
    suspend fun getParkingInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ParkingMarkerGuideInfo>
    @GET("store/user/getBrandStoreList")
    suspend fun getPartnerBrandShopList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<IceShopBean>
    @GET("store/user/getStoreList")
    suspend fun getPartnerShopListNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<IceShopBean>
    /**
     * The pass calls are split over two prefixes. pass/ serves autoRenew/info and pageUserPass,
     * while ridingCard/ serves list (one RidePassCard, not a page), offAutoRidingCard as a GET,
     * and the redeem POST.
     */
    @GET("pass/autoRenew/info")
    suspend fun getPassAutoRenewDetail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<PassAutoRenewDetailBean>
    @GET("ridingCard/list")
    suspend fun getPassCardList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<RidePassCard>
    /**
     * walk/statsInfo is read with headers only and decodes into WalkFourteenBean.
     */
    @GET("walk/statsInfo")
    suspend fun getPassFourteenWalkInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkFourteenBean>
    @GET("pass/pageUserPass")
    suspend fun getPassHistory(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<PassHistoryInfo>
    @GET("event/payAnyOne/draw/start")
    suspend fun getPayAnyOneDrawResult(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<PayOneDrawResult>
    /**
     * shop/order/getToBePaidCount returns a single PendingCountBean.
     */
    @GET("shop/order/getToBePaidCount")
    suspend fun getPendingCount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<PendingCountBean>
    @GET("parking/sbs/pageSbsChanceHistory")
    suspend fun getSBSCurrentChanceList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ChanceHistoryBean>
    @GET("parking/sbs/pageSbsChance")
    suspend fun getSBSEventHistoryList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<EventHistoryBean>
    @GET("parking/sbs/getSbsDrawWithDetail")
    suspend fun getSBSEventRewardResultInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<EventRewardResultBean>
    @GET("parking/sbs/rewardUserList")
    suspend fun getSBSEventRewardUserList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<RewardUserBean>
    /**
     * parking/sbs/end is a GET returning SbsEndTipBean, and parking/sbs/add (sbsAddChance) is its
     * POST counterpart returning a bare ResultVo.
     */
    @GET("parking/sbs/end")
    suspend fun getSbsEndTripTip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<SbsEndTipBean>
    @GET("shop/address/pickUp/list")
    suspend fun getSelfPickUpList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<PickUpAddress>
    @GET("user/inviteCode/share")
    suspend fun getShareInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ShareInfo>
    @GET("event/sixthAnniversary/list")
    suspend fun getSignInList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<SixthSignListBean>
    /**
     * A POST under noAuth/login/; the reply carries no typed payload.
     */
    @POST("noAuth/login/captchaEx")
    suspend fun getSmsVerficationCode(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("user/unusedPassCoupon/all")
    suspend fun getSpecialCoupon(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CouponApplyInfo>
    /**
     * lock/tripWithLock takes a query map and returns one SpecifiedTripInfo.
     */
    @GET("lock/tripWithLock")
    suspend fun getSpecifiedTrip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<SpecifiedTripInfo>
    @POST("store/user/submit")
    suspend fun getStoreCouponOrderInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<StoreOrderInfo>
    @POST("store/user/submitInfo")
    suspend fun getStoreCouponSubmitInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<StoreSubmitInfo>
    @GET("user/thirdParty")
    suspend fun getThirdPartyList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<ThirdPartyInfo>
    @GET("noAuth/homepage/tip")
    suspend fun getTidNew(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<AdInfo>
    /**
     * lock/trip/statistics decodes TravelStatisticsInfo, while walk/trip/statistics
     * (getWalkTotalStatistic) decodes a separate WalkTotalStatisticBean.
     */
    @GET("lock/trip/statistics")
    suspend fun getTimeAndDistance(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<TravelStatisticsInfo>
    /**
     * paramHead is again a QueryMap, sent in the URL.
     */
    @GET("user/billDetail")
    suspend fun getTransactionDetail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramHead: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<TransactionDetailBean>
    /**
     * Returns a page of UploadUrlInfo rather than a single bean.
     */
    @GET("upload/preSignedUrl")
    suspend fun getUploadUrl(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<UploadUrlInfo>
    /**
     * shop/address/shipping/ lists UserReceiveAddress pages here; add, remove and update are POSTs
     * that return a bare ResultVo.
     */
    @GET("shop/address/shipping/list")
    suspend fun getUserAddressList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<UserReceiveAddress>
    /**
     * user/detail decodes UserInfoDeposit, while the user/update POST (upDateUserInfo) returns a
     * different bean, UserInfo.
     */
    @GET("user/detail")
    suspend fun getUserInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<UserInfoDeposit>
    @GET("walk/activeTrip")
    suspend fun getWalkActiveTrip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkActiveTripBean>
    @GET("walk/listCheckIn")
    suspend fun getWalkCheckInList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkCheckInBean>
    @GET("walk/trip")
    suspend fun getWalkDetail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkDetailBean>
    /**
     * getWalkHisList and getWalkRewardHisList send the same GET to walk/pageEventReward. The same
     * reply is decoded into WalkHistoryBean or WalkRewardHisBean, depending on which method the
     * caller uses.
     */
    @GET("walk/pageEventReward")
    suspend fun getWalkHisList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<WalkHistoryBean>
    @GET("walk/trip/path")
    suspend fun getWalkPath(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkPathBean>
    @GET("walk/getEventRewardWithDetail")
    suspend fun getWalkRewardDetail(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkRewardDetailBean>
    @GET("walk/pageEventReward")
    suspend fun getWalkRewardHisList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<WalkRewardHisBean>
    @GET("walk/trip/statistics")
    suspend fun getWalkTotalStatistic(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkTotalStatisticBean>
    @GET("walk/getWalkStepToday")
    suspend fun getWalkTotalToday(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkTotalTodayBean>
    @GET("walk/trip/weekTotal")
    suspend fun getWalkWeekTotal(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<WalkWeekBean>
    /**
     * menu/list pages WalletMenuBean, filtered by whatever the query map holds.
     */
    @GET("menu/list")
    suspend fun getWalletMenuList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<WalletMenuBean>
    /**
     * pay/asia/pay returns AsiaPayResp, and pay/asia/enquiry (goAsiaWxPayQuery) returns
     * AsiaPayEnquiryResp.
     */
    @POST("pay/asia/pay")
    suspend fun goAsiaWxPay(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<AsiaPayResp>
    @POST("pay/asia/enquiry")
    suspend fun goAsiaWxPayQuery(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<AsiaPayEnquiryResp>
    @POST("cdb/rent")
    suspend fun goBorrowPb(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<CdbOrderInfo>
    @POST("shop/order/submit")
    suspend fun goCartSubmit(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<ShopOrderInfo>
    @POST("event/mysteryBox/open")
    suspend fun goChallengeLuckDraw(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<MysteryOpenBean>
    /**
     * store/admin/redeem is the only store/admin path here, and its reply is a bare ResultVo.
     */
    @POST("store/admin/redeem")
    suspend fun goCouponWriteOf(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("event/activity/treasureHunting/drawCard")
    suspend fun goDragonDraw(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<DragonDrawResultBean>
    /**
     * goFeedBack and userFeedBack post to the same user/feedback path with the same types, so
     * identical arguments give identical requests.
     */
    @POST("user/feedback")
    suspend fun goFeedBack(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("pay/fomopay/wechat/order")
    suspend fun goFomoWxPay(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<FomoWxPayInfo>
    @POST("event/draw/Halloween/start")
    suspend fun goHalloweenDraw(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<HalloweenDrawResultBean>
    @POST("store/user/exchange")
    suspend fun goRedeemCoffeeCoupon(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<CouponRedeemResultBean>
    @POST("event/sixthAnniversary/checkIn")
    suspend fun goSignIn(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<FifthSignInBean>
    @POST("lock/iotsettingsuccess")
    suspend fun hubLockIotSetting(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("logout")
    suspend fun logOut(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>
    @POST("longPolling/trip")
    suspend fun longPollingRideStatus(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<TripStatusInfo>
    @POST("user/map/search")
    suspend fun mapSearch(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("engage/subscribe")
    suspend fun moeSdkEmailSubscrib(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * pay/omise/charge is used twice, and the HTTP method tells the calls apart: POST here returns
     * OmisePayInfo, and GET with a query map (queryOmisePayResult) returns the same bean.
     */
    @POST("pay/omise/charge")
    suspend fun omisePay(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<OmisePayInfo>
    /**
     * A GET that carries its parameters as a query string and returns a bare ResultVo, as
     * passAutoRenewOff does too.
     */
    @GET("shop/order/receive")
    suspend fun orderReceiveConfirm(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paraMap: Map<String, @JvmSuppressWildcards Any?>?): ResultVo
    @POST("parking/appeal")
    suspend fun parkingAppeal(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("ridingCard/offAutoRidingCard")
    suspend fun passAutoRenewOff(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultVo
    @POST("ridingCard/redeem")
    suspend fun passCodeRedeem(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * user/unauthorizedLock takes a body and returns a bare ResultVo.
     */
    @POST("user/unauthorizedLock")
    suspend fun privateLockFeadBack(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("pay/omise/charge")
    suspend fun queryOmisePayResult(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<OmisePayInfo>
    @POST("user/msg/readAll")
    suspend fun readAllMsg(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/register/success")
    suspend fun registerRewards(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<RegisterRewardBean>
    @POST("lock/reset/success")
    suspend fun restoreFactory(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * There is no header map, so only headers that the HTTP client adds itself are sent; the query
     * map is the only argument.
     */
    @GET("noAuth/get/country/area")
    suspend fun reverseGeoCode(@QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<ReverseGeoBean>
    @POST("parking/sbs/add")
    suspend fun sbsAddChance(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * parking/scanCode and lock/close (serviceEndTrip) are separate POSTs with the same shape,
     * each answered by a bare ResultVo.
     */
    @POST("parking/scanCode")
    suspend fun scanQrEndTrip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("cdb/getShopList")
    suspend fun searchCdbShopList(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<CdbJg>
    @POST("shop/address/pickUp/updateDefault")
    suspend fun selfPickUpUpdate(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/inviteCode/v2")
    suspend fun sendInviteCode(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("lock/close")
    suspend fun serviceEndTrip(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("shop/address/shipping/add")
    suspend fun shopAddAddress(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("shop/address/shipping/remove")
    suspend fun shopDeleteAddress(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("shop/address/shipping/update")
    suspend fun shopModifyAddress(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/switchPartner")
    suspend fun switchPartner2(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserToken>
    /**
     * The reply is decoded straight into TomTomMapBean rather than into a Result wrapper. With no
     * header map, the Url argument alone decides the target, and an absolute URL leaves the base
     * domain behind.
     */
    @GET
    suspend fun tomtomReverseGeocode(@Url url: String): TomTomMapBean
    @POST("lock/trip/addScore")
    suspend fun tripScoreAdd(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("lock/trip/score")
    suspend fun tripScoreCheck(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<TripScoreBean>
    @POST("user/thirdParty/unbinding")
    suspend fun unbindThirdAccount(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * lock/open returns UnLockIdInfo in ResultDataVo.
     */
    @POST("lock/open")
    suspend fun unlock(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UnLockIdInfo>
    @POST("user/update")
    suspend fun upDateUserInfo(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<UserInfo>
    @POST("lock/ble/deviceInfo")
    suspend fun upLoadBlePower(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("push/token")
    suspend fun uploadFcmToken(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<FcmInfo>
    /**
     * The only PUT here. The caller gives the full target in url, plus headers and body, and gets
     * back a raw ResponseBody. Without Streaming, Retrofit reads that body fully into memory
     * before returning.
     */
    @PUT
    suspend fun uploadFileByOssOrS3(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Url url: String, @Body body: RequestBody?): ResponseBody
    /**
     * user/usePromo, user/useRechargeCode, user/redeemCodeUsual and ridingCard/redeem are separate
     * code POSTs, each answered by a bare ResultVo.
     */
    @POST("user/usePromo")
    suspend fun usePromotionCode(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/useRechargeCode")
    suspend fun useTopUpCode(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/deployment")
    suspend fun userDeployment(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/feedback")
    suspend fun userFeedBack(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("user/redeemCodeUsual")
    suspend fun userRedeemCodeUsual(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    /**
     * user/reserve/ has a cancel POST here, order/history for VehicleReservationHistoryBean pages,
     * and order for a single VehicleReservationBean.
     */
    @POST("user/reserve/cancel")
    suspend fun vehicleReservationCancel(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @GET("user/reserve/order/history")
    suspend fun vehicleReservationHistory(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any?>?): ResultPageDataVo<VehicleReservationHistoryBean>
    @GET("user/reserve/order")
    suspend fun vehicleReservationIng(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?): ResultDataVo<VehicleReservationBean>
    /**
     * walk/startTrip returns WalkStartBean, while walk/pauseTrip and walk/endTrip return only a
     * bare ResultVo.
     */
    @POST("walk/endTrip")
    suspend fun walkFinish(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("walk/pauseTrip")
    suspend fun walkPause(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultVo
    @POST("walk/startTrip")
    suspend fun walkStart(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<WalkStartBean>
    /**
     * walk/tripPolling is a POST that returns WalkStatusBean, one request per call.
     */
    @POST("walk/tripPolling")
    suspend fun walkStatusPoll(@HeaderMap headMap: Map<String, @JvmSuppressWildcards Any?>?, @Body body: RequestBody?): ResultDataVo<WalkStatusBean>
}
