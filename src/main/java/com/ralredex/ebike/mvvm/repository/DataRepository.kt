/*
 * Sends the app's server requests through one singleton. DataRepository implements the Api
 * interface by forwarding each override to the same-named method of a lazily built Api instance,
 * wrapped in the BaseRepository helper that matches the result type. ApiCreator builds that
 * instance by asking RetrofitManager to create the Api service; it is built on the first read of
 * api and then reused. Code that holds DataRepository gets the wrapped calls. The nested request
 * classes call getApi() directly, so they reach the raw service without those wrappers. Each
 * nested class keeps its header map and its body or query map from construction, and sends the
 * request only when invoked.
 */
package com.ralredex.ebike.mvvm.repository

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
import com.ralredex.ebike.mvvm.api.Api
import com.ralredex.ebike.mvvm.base.BaseRepository
import com.ralredex.ebike.network.retrofit.RetrofitManager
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

/**
 * Because it is both a BaseRepository and an Api, code typed against Api can be given either
 * DataRepository, which adds the wrappers, or DataRepository.api, which does not. Both expose the
 * same methods with the same types, so swapping one for the other compiles unchanged.
 */
object DataRepository :BaseRepository(), Api {

    /**
     * SYNCHRONIZED makes threads that read at the same moment wait on one initialization, so
     * ApiCreator runs once when it succeeds. If it throws, the reader gets the exception and the
     * next read of api tries again, because Kotlin's lazy caches only a returned value. ApiCreator
     * is itself a () -> Api, so it is passed straight in as the initializer.
     */
    private val apiLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = ApiCreator)

    val api: Api by apiLazy

    /** The same instance, under the name the request classes below and their callers use. */
    @JvmName("loadApi")
    fun getApi(): Api = api

    /**
     * The wrapper follows the result type throughout this object. ResultVo goes through apiCall,
     * ResultDataVo through apiCallData, ResultPageDataVo through apiCallPageData, a raw
     * ResponseBody through apiCallBody, and TomTomMapBean through apiCallTomtom. A new override
     * must pick the wrapper that matches its declared type.
     */
    override suspend fun acDeleteNews(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.acDeleteNews(headMap,reqBody) }

    /**
     * This write call returns a ShopOrderInfo inside ResultDataVo instead of a bare ResultVo.
     * AwOrderChangeAddress near the end reaches the same Api method without the apiCallData
     * wrapper.
     */
    override suspend fun awOrderChangeAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<ShopOrderInfo> =apiCallData { api.awOrderChangeAddress(headMap,reqBody) }

    /**
     * Headers and body are forwarded exactly as received, nulls included. Nothing in this object
     * checks or fills them, so a missing map or body shows up in the Api layer or the wrapper, not
     * here.
     */
    override suspend fun balancePayCdbDeposit(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultVo = apiCall { api.balancePayCdbDeposit(headMap,requestBody) }

    override suspend fun balancePayStoreCoupon(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.balancePayStoreCoupon(headMap,reqBody) }

    /**
     * bindEmail, bindFcAccount and bindGoogleAccount have one shape: a header map plus an encoded
     * body, returning a bare ResultVo. Only the endpoint differs.
     */
    override suspend fun bindEmail(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo = apiCall { api.bindEmail(headMap,reqBody) }

    override suspend fun bindFcAccount(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultVo =apiCall { api.bindFcAccount(headMap,requestBody) }

    /**
     * BindGoogleAccountCall near the end reaches this same Api method through getApi(), so it
     * skips the apiCall wrapper used here.
     */
    override suspend fun bindGoogleAccount(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultVo =apiCall { api.bindGoogleAccount(headMap,requestBody) }

    /**
     * The three ble reports (close success, unlock fail, unlock success) return only ResultVo,
     * with no typed data. A caller learns the outcome but receives nothing to store.
     */
    override suspend fun bleCloseLockSuccess(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.bleCloseLockSuccess(headMap,reqBody) }

    override suspend fun bleUnlockFail(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.bleUnlockFail(headMap,reqBody) }

    override suspend fun bleUnlockSuccess(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.bleUnlockSuccess(headMap,reqBody) }

    /**
     * Despite its name, this is one request per call. Repeating it is up to the caller, which must
     * call it again for each round.
     */
    override suspend fun cdbOrderPoll(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.cdbOrderPoll(headMap,reqBody) }

    override suspend fun cdbRefundDeposit(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultVo =apiCall { api.cdbRefundDeposit(headMap,requestBody) }

    /**
     * cdbScoreAdd posts a body, and cdbScoreCheck reads through a query map to get CdbScoreBean.
     * tripScoreAdd and tripScoreCheck further down pair the same way.
     */
    override suspend fun cdbScoreAdd(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.cdbScoreAdd(headMap,reqBody) }

    override suspend fun cdbScoreCheck(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<CdbScoreBean> =apiCallData { api.cdbScoreCheck(headMap,paramsMap) }

    override suspend fun cdbUserReport(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultVo =apiCall { api.cdbUserReport(headMap,requestBody) }

    /**
     * Takes only a header map, so the request carries nothing per call beyond what those headers
     * hold.
     */
    override suspend fun challengePointsRedeemProduct(headMap: Map<String, Any?>?): ResultDataVo<ProductInfoBean> =apiCallData {
        api.challengePointsRedeemProduct(headMap)
    }

    override suspend fun checkMobile(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.checkMobile(headMap,reqBody)
    }

    /**
     * Takes a query map but declares no data type. The caller can read only what ResultVo itself
     * carries, not a typed payload.
     */
    override suspend fun checkPayOneLuckyDraw(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?): ResultVo =apiCall {
        api.checkPayOneLuckyDraw(headMap,paramsMap)
    }

    override suspend fun checkVersionInfo(headMap: Map<String, Any?>?): ResultDataVo<VersionUpdateInfo> =apiCallData {
        api.checkVersionInfo(headMap)
    }

    /**
     * Sends the payment body and returns CheckoutPayResultInfo. It shares nothing with
     * getLastCheckoutPayCardNew here, so any order between the two calls is the caller's.
     */
    override suspend fun checkoutPay(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<CheckoutPayResultInfo> =apiCallData {
        api.checkoutPay(headMap,reqBody)
    }

    /**
     * One request and nothing more. This object clears no local state, so anything kept for the
     * signed-in user must be dropped by the caller after a successful result.
     */
    override suspend fun deleteAccount(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultVo = apiCall {
        api.deleteAccount(headMap,requestBody)
    }

    /**
     * deleteAllNews, acDeleteNews and readAllMsg all return bare ResultVo. A caller that shows
     * news from getNews has to fetch again to see the change.
     */
    override suspend fun deleteAllNews(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultVo =apiCall {
        api.deleteAllNews(headMap,requestBody)
    }

    override suspend fun deviceDefaultFeadBack(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.deviceDefaultFeadBack(headMap,reqBody)
    }

    override suspend fun downloadBillNotify(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultDataVo<InvoiceDownloadBean> =apiCallData {
        api.downloadBillNotify(headMap,requestBody)
    }

    /**
     * Takes a full URL plus headers and returns the raw ResponseBody through apiCallBody, not a
     * Result wrapper. The caller reads the stream and must close it, as OkHttp requires.
     */
    override suspend fun downloadBillPdf(url: String?, headMap: Map<String, Any?>?): ResponseBody =apiCallBody {
        api.downloadBillPdf(url, headMap)
    }

    /**
     * One of the few calls that send no header map; reverseGeoCode and tomtomReverseGeocode are
     * the others. The body comes back unwrapped through apiCallBody.
     */
    override suspend fun downloadFile(url: String): ResponseBody =apiCallBody {
        api.downloadFile(url)
    }

    /**
     * Both email logins return a UserToken inside ResultDataVo. EmailBindLogin and EmailLogin near
     * the end call the same Api methods without the apiCallData wrapper.
     */
    override suspend fun emailBindLogin(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<UserToken> =apiCallData {
        api.emailBindLogin(headMap,reqBody)
    }

    override suspend fun emailLogin(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<UserToken> =apiCallData {
        api.emailLogin(headMap,reqBody)
    }

    /**
     * findDevice, fineAppeal and firstScanEbike all take headers and a body and return bare
     * ResultVo. Only the endpoint differs.
     */
    override suspend fun findDevice(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.findDevice(headMap,reqBody)
    }

    override suspend fun fineAppeal(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.fineAppeal(headMap,reqBody)
    }

    override suspend fun firstScanEbike(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.firstScanEbike(headMap,reqBody)
    }

    /**
     * Same shape as firstScanEbike. Nothing here chooses between the two; the caller picks one by
     * calling it.
     */
    override suspend fun firstScanScooter(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.firstScanScooter(headMap,reqBody) }

    /**
     * The getAc... list calls take a header map and a query map and return ResultPageDataVo pages
     * of their bean type. There is no separate page argument, so any paging keys must travel in
     * paramMap.
     */
    override suspend fun getAcCdbList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<AcPBankBean> =apiCallPageData { api.getAcCdbList(headMap,paramMap) }

    override suspend fun getAcInvoiceList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<AcInvoiceBean> =apiCallPageData { api.getAcInvoiceList(headMap,paramMap) }

    override suspend fun getAcRewardList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<AcRewradBean> =apiCallPageData { api.getAcRewardList(headMap,paramMap) }

    override suspend fun getAcRideList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<AcRideBean> =apiCallPageData { api.getAcRideList(headMap,paramMap) }

    /**
     * The only getAc... call that returns a single AcTipsBean through apiCallData instead of a
     * page, and it takes headers only.
     */
    override suspend fun getAcTips(headMap: Map<String, Any?>?): ResultDataVo<AcTipsBean> =apiCallData { api.getAcTips(headMap) }

    override suspend fun getAcWalkList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<AcWalkBean> =apiCallPageData { api.getAcWalkList(headMap,paramMap) }

    /**
     * getActiveTrip and getActiveTrip2 have the same parameters and the same ActiveTripInfo type.
     * Choosing one over the other changes only which Api declaration is called.
     */
    override suspend fun getActiveTrip(headMap: Map<String, Any?>?): ResultDataVo<ActiveTripInfo> =apiCallData {
        api.getActiveTrip(headMap)
    }

    override suspend fun getActiveTrip2(headMap: Map<String, Any?>?): ResultDataVo<ActiveTripInfo> =apiCallData {
        api.getActiveTrip2(headMap)
    }

    override suspend fun getAppConfig(headMap: Map<String, Any?>?): ResultDataVo<AppConfig> =apiCallData { api.getAppConfig(headMap) }

    /**
     * The second map is named paramHead, but it goes in as the second argument of
     * api.getAwProductList, the slot the other list calls use for their query map.
     */
    override suspend fun getAwProductList(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?
    ): ResultPageDataVo<ShopProductInfo> =apiCallPageData { api.getAwProductList(headMap,paramHead) }

    /**
     * Returns BleCmdInfo inside ResultDataVo. This object neither keeps the command nor passes it
     * on; the caller takes it from the result.
     */
    override suspend fun getBleUnlockCmd(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<BleCmdInfo> =apiCallData { api.getBleUnlockCmd(headMap,reqBody) }

    override suspend fun getBrandDes(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultDataVo<BrandDesBean> =apiCallData { api.getBrandDes(headMap,paramMap) }

    override suspend fun getCartCount(headMap: Map<String, Any?>?): ResultDataVo<CartCountBean> =apiCallData { api.getCartCount(headMap) }

    /**
     * getCartSubmitInfo returns CartSubmitInfo and goCartSubmit returns ShopOrderInfo; both take a
     * body. Nothing here ties them together, so their order is the caller's to enforce.
     */
    override suspend fun getCartSubmitInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<CartSubmitInfo> =apiCallData { api.getCartSubmitInfo(headMap,reqBody) }

    override suspend fun getCdbDepositStatus(headMap: Map<String, Any?>?): ResultDataVo<CdbDepositInfo> =apiCallData {
        api.getCdbDepositStatus(headMap)
    }

    /**
     * The two detail reads share a shape but differ in type: getCdbHistoryOrderDetail gives
     * CdbOverOrderInfo and getCdbInUsingDetail gives CdbOrderDetail. The caller must call the one
     * that matches the order it holds.
     */
    override suspend fun getCdbHistoryOrderDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultDataVo<CdbOverOrderInfo> =apiCallData {
        api.getCdbHistoryOrderDetail(headMap,paramMap)
    }

    override suspend fun getCdbInUsingDetail(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultDataVo<CdbOrderDetail> =apiCallData {
        api.getCdbInUsingDetail(headMap,paramMap)
    }

    /**
     * Returns the same CdbOrderInfo type as goBorrowPb, so the results of both can go through the
     * same handling.
     */
    override suspend fun getCdbOnGoingOrder(headMap: Map<String, Any?>?): ResultDataVo<CdbOrderInfo> =apiCallData {
        api.getCdbOnGoingOrder(headMap)
    }

    override suspend fun getCdbShopInfo(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultDataVo<CdbShopInfo> =apiCallData { api.getCdbShopInfo(headMap,paramMap) }

    override suspend fun getChallengeLuckDrawCount(headMap: Map<String, Any?>?): ResultDataVo<MysteryBoxBean> =apiCallData {
        api.getChallengeLuckDrawCount(headMap)
    }

    override suspend fun getChallengePoints(headMap: Map<String, Any?>?): ResultDataVo<ChallengePoints> =apiCallData {
        api.getChallengePoints(headMap)
    }

    /**
     * The query map here is named map but takes the same slot as paramsMap elsewhere, and it is
     * forwarded unchanged.
     */
    override suspend fun getCoupons(
        headMap: Map<String, Any?>?,
        map: Map<String, Any?>?
    ): ResultPageDataVo<CouponInfo> =apiCallPageData {
        api.getCoupons(headMap, map)
    }

    override suspend fun getCreditList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<CreditInfo> =apiCallPageData { api.getCreditList(headMap,paramsMap) }

    override suspend fun getCurrentChanceList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ChanceHistoryBean> =apiCallPageData { api.getCurrentChanceList(headMap,paramsMap) }

    /**
     * The Gold and SBS event calls mirror each other pair by pair, with the same bean types:
     * CurrentEventBean, ChanceHistoryBean, EventHistoryBean, EventRewardResultBean and
     * RewardUserBean. Code that handles one result can handle its counterpart by changing only the
     * method it calls.
     */
    override suspend fun getCurrentGoldEventInfo(headMap: Map<String, Any?>?): ResultDataVo<CurrentEventBean> =apiCallData {
        api.getCurrentGoldEventInfo(headMap)
    }

    override suspend fun getCurrentSBSEventInfo(headMap: Map<String, Any?>?): ResultDataVo<CurrentEventBean> =apiCallData {
        api.getCurrentSBSEventInfo(headMap)
    }

    /**
     * CurrentSignInInfoCall near the end reaches this Api method unwrapped. goSignIn returns the
     * separate FifthSignInBean type.
     */
    override suspend fun getCurrentSignInInfo(headMap: Map<String, Any?>?): ResultDataVo<FifthCurrentSignInBean> =apiCallData {
        api.getCurrentSignInInfo(headMap)
    }

    override suspend fun getDefaultPickUpAddress(headMap: Map<String, Any?>?): ResultDataVo<PickUpAddress> =apiCallData {
        api.getDefaultPickUpAddress(headMap)
    }

    /**
     * Takes a query map and returns LockInfo, a different type from the BleCmdInfo of
     * getBleUnlockCmd and the UnLockIdInfo of unlock.
     */
    override suspend fun getDeviceInfo(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultDataVo<LockInfo> =apiCallData { api.getDeviceInfo(headMap, paramMap) }

    /**
     * getDragonDrawChance reads DragonDrawChanceBean through a query map, and goDragonDraw posts a
     * body to get DragonDrawResultBean. They are separate calls here with no shared state.
     */
    override suspend fun getDragonDrawChance(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<DragonDrawChanceBean> =apiCallData { api.getDragonDrawChance(headMap, paramsMap) }

    override suspend fun getEventRewardResultInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<EventRewardResultBean> =apiCallData { api.getEventRewardResultInfo(headMap, paramsMap) }

    override suspend fun getFamilyParkingAreas(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getFamilyParkingAreas(headMap, paramsMap) }

    /**
     * The older getFamilyParkingAreas and this New variant have the same shape and the same
     * ParkAreaInfo page type, so their results can be handled alike.
     */
    override suspend fun getFamilyParkingAreasNew(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getFamilyParkingAreasNew(headMap, paramMap) }

    override suspend fun getGoldEventHistoryList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<EventHistoryBean> =apiCallPageData { api.getGoldEventHistoryList(headMap, paramsMap) }

    override suspend fun getGoldEventRewardUserList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<RewardUserBean> =apiCallPageData { api.getGoldEventRewardUserList(headMap, paramsMap) }

    override suspend fun getGoldParkingNearest(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<GoldParkingBean> =apiCallData { api.getGoldParkingNearest(headMap, paramsMap) }

    /**
     * Returns TripInfo pages for the history list. getSpecifiedTrip further down returns one
     * SpecifiedTripInfo instead.
     */
    override suspend fun getHistoryTrip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<TripInfo> =apiCallPageData { api.getHistoryTrip(headMap, paramsMap) }

    override suspend fun getHostHomeInfo(headMap: Map<String, Any?>?): ResultDataVo<HomeBean> =apiCallData {
        api.getHostHomeInfo(headMap)
    }

    override suspend fun getInviteAndComplete(headMap: Map<String, Any?>?): ResultDataVo<InviteFriendCompleteBean> =apiCallData {
        api.getInviteAndComplete(headMap)
    }

    override suspend fun getInviteFriendList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<InviteFriendBean> =apiCallPageData { api.getInviteFriendList(headMap, paramsMap) }

    /**
     * A list read sent with a RequestBody instead of a query map. It still goes through
     * apiCallPageData because its declared type is ResultPageDataVo.
     */
    override suspend fun getLastCheckoutPayCardNew(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultPageDataVo<CheckoutCardInfo> =apiCallPageData { api.getLastCheckoutPayCardNew(headMap, reqBody) }

    /**
     * Takes no query map, so any paging or filtering has to travel in the header map.
     */
    override suspend fun getMothsBillList(headMap: Map<String, Any?>?): ResultPageDataVo<MothBillInfo> =apiCallPageData {
        api.getMothsBillList(headMap)
    }

    /**
     * Five near-parking calls share the headers-plus-query shape and the ParkAreaInfo page type:
     * this one, getNearParkingAreasNew, getNearSBSParkingArea, getNearSBSTParkingArea and
     * getNearThDragonParkingArea. getNearLockInfoNew differs and returns NearLockParkInfo.
     */
    override suspend fun getNearGoldParkingArea(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getNearGoldParkingArea(headMap, paramsMap) }

    /**
     * getNearJgsNew and searchCdbShopList both return CdbJg pages, so one list rendering can take
     * either result.
     */
    override suspend fun getNearJgsNew(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<CdbJg> =apiCallPageData { api.getNearJgsNew(headMap, paramsMap) }

    override suspend fun getNearLockInfoNew(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultDataVo<NearLockParkInfo> =apiCallData { api.getNearLockInfoNew(headMap, paramMap) }

    override suspend fun getNearParkingAreasNew(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getNearParkingAreasNew(headMap, paramMap) }

    override suspend fun getNearSBSParkingArea(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getNearSBSParkingArea(headMap, paramsMap) }

    override suspend fun getNearSBSTParkingArea(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getNearSBSTParkingArea(headMap, paramsMap) }

    override suspend fun getNearThDragonParkingArea(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ParkAreaInfo> =apiCallPageData { api.getNearThDragonParkingArea(headMap, paramsMap) }

    override suspend fun getNews(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<UserNewsInfo> =apiCallPageData { api.getNews(headMap, paramsMap) }

    /**
     * Returns a page of CreditCardInfo from headers alone. omisePay and queryOmisePayResult
     * further down both return OmisePayInfo.
     */
    override suspend fun getOmiseCreditCardList(headMap: Map<String, Any?>?): ResultPageDataVo<CreditCardInfo> =apiCallPageData {
        api.getOmiseCreditCardList(headMap)
    }

    override suspend fun getParkingInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<ParkingMarkerGuideInfo> =apiCallData { api.getParkingInfo(headMap, paramsMap) }

    /**
     * getPartnerBrandShopList takes a query map and getPartnerShopListNew does not; both return
     * IceShopBean pages.
     */
    override suspend fun getPartnerBrandShopList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<IceShopBean> =apiCallPageData { api.getPartnerBrandShopList(headMap, paramMap) }

    override suspend fun getPartnerShopListNew(headMap: Map<String, Any?>?): ResultPageDataVo<IceShopBean>  =apiCallPageData{
        api.getPartnerShopListNew(headMap)
    }

    /**
     * getPassAutoRenewDetail reads PassAutoRenewDetailBean, and passAutoRenewOff sends its change
     * through a query map rather than a body. Both take the same header and query shape.
     */
    override suspend fun getPassAutoRenewDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<PassAutoRenewDetailBean> =apiCallData { api.getPassAutoRenewDetail(headMap,paramsMap) }

    /**
     * Despite the List name, this returns one RidePassCard inside ResultDataVo through
     * apiCallData, not a ResultPageDataVo page.
     */
    override suspend fun getPassCardList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<RidePassCard> = apiCallData { api.getPassCardList(headMap, paramsMap) }

    override suspend fun getPassFourteenWalkInfo(headMap: Map<String, Any?>?): ResultDataVo<WalkFourteenBean> =apiCallData {
        api.getPassFourteenWalkInfo(headMap)
    }

    override suspend fun getPassHistory(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<PassHistoryInfo> =apiCallPageData {  api.getPassHistory(headMap, paramsMap) }

    /**
     * Reads PayOneDrawResult through a query map. checkPayOneLuckyDraw earlier returns only
     * ResultVo.
     */
    override suspend fun getPayAnyOneDrawResult(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<PayOneDrawResult> =apiCallData { api.getPayAnyOneDrawResult(headMap, paramsMap) }

    override suspend fun getPendingCount(headMap: Map<String, Any?>?): ResultDataVo<PendingCountBean> =apiCallData {
        api.getPendingCount(headMap)
    }

    override suspend fun getSBSCurrentChanceList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<ChanceHistoryBean> =apiCallPageData { api.getSBSCurrentChanceList(headMap, paramsMap) }

    override suspend fun getSBSEventHistoryList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<EventHistoryBean> =apiCallPageData { api.getSBSEventHistoryList(headMap, paramsMap) }

    override suspend fun getSBSEventRewardResultInfo(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<EventRewardResultBean> =apiCallData { api.getSBSEventRewardResultInfo(headMap, paramsMap) }

    override suspend fun getSBSEventRewardUserList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<RewardUserBean> =apiCallPageData { api.getSBSEventRewardUserList(headMap, paramsMap) }

    /**
     * Returns SbsEndTipBean inside ResultDataVo; it takes a query map like the other SBS reads.
     */
    override suspend fun getSbsEndTripTip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<SbsEndTipBean> =apiCallData { api.getSbsEndTripTip(headMap, paramsMap) }

    override suspend fun getSelfPickUpList(headMap: Map<String, Any?>?): ResultPageDataVo<PickUpAddress> =apiCallPageData {
        api.getSelfPickUpList(headMap)
    }

    override suspend fun getShareInfo(headMap: Map<String, Any?>?): ResultDataVo<ShareInfo> =apiCallData {
        api.getShareInfo(headMap)
    }

    override suspend fun getSignInList(headMap: Map<String, Any?>?): ResultDataVo<SixthSignListBean> =apiCallData {
        api.getSignInList(headMap)
    }

    /**
     * Returns bare ResultVo. The code itself is not handed back here, so the caller can only check
     * whether sending succeeded.
     */
    override suspend fun getSmsVerficationCode(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.getSmsVerficationCode(headMap, reqBody) }

    /**
     * Returns CouponApplyInfo pages, a different type from the CouponInfo pages of getCoupons.
     */
    override suspend fun getSpecialCoupon(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<CouponApplyInfo> =apiCallPageData { api.getSpecialCoupon(headMap, paramsMap) }

    override suspend fun getSpecifiedTrip(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<SpecifiedTripInfo> =apiCallData { api.getSpecifiedTrip(headMap, paramsMap) }

    /**
     * getStoreCouponOrderInfo returns StoreOrderInfo and getStoreCouponSubmitInfo returns
     * StoreSubmitInfo; both take a body. balancePayStoreCoupon earlier returns bare ResultVo.
     */
    override suspend fun getStoreCouponOrderInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<StoreOrderInfo> =apiCallData { api.getStoreCouponOrderInfo(headMap, reqBody) }

    override suspend fun getStoreCouponSubmitInfo(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<StoreSubmitInfo> =apiCallData { api.getStoreCouponSubmitInfo(headMap, reqBody) }

    override suspend fun getThirdPartyList(headMap: Map<String, Any?>?): ResultPageDataVo<ThirdPartyInfo> =apiCallPageData {
        api.getThirdPartyList(headMap)
    }

    /**
     * Returns AdInfo inside ResultDataVo from headers alone.
     */
    override suspend fun getTidNew(headMap: Map<String, Any?>?): ResultDataVo<AdInfo> =apiCallData {
        api.getTidNew(headMap)
    }

    override suspend fun getTimeAndDistance(headMap: Map<String, Any?>?): ResultDataVo<TravelStatisticsInfo> =apiCallData {
        api.getTimeAndDistance(headMap)
    }

    /**
     * As with getAwProductList, the map named paramHead is passed in the query-map slot.
     */
    override suspend fun getTransactionDetail(
        headMap: Map<String, Any?>?,
        paramHead: Map<String, Any?>?
    ): ResultDataVo<TransactionDetailBean> =apiCallData { api.getTransactionDetail(headMap, paramHead) }

    /**
     * Returns a page of UploadUrlInfo. uploadFileByOssOrS3 takes its own URL argument, and nothing
     * here passes one result into the other.
     */
    override suspend fun getUploadUrl(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<UploadUrlInfo> =apiCallPageData { api.getUploadUrl(headMap, paramMap) }

    override suspend fun getUserAddressList(headMap: Map<String, Any?>?): ResultPageDataVo<UserReceiveAddress> =apiCallPageData {
        api.getUserAddressList(headMap)
    }

    /**
     * Returns UserInfoDeposit, while upDateUserInfo returns UserInfo. Code that stores both must
     * handle the two types separately.
     */
    override suspend fun getUserInfo(headMap: Map<String, Any?>?): ResultDataVo<UserInfoDeposit> =apiCallData {
        api.getUserInfo(headMap)
    }

    /**
     * The walk reads (active trip, check-in list, detail, history, path, reward detail and
     * history, totals, today and week) split by shape. Calls given a paramsMap take query
     * parameters; the others send headers only.
     */
    override suspend fun getWalkActiveTrip(headMap: Map<String, Any?>?): ResultDataVo<WalkActiveTripBean> =apiCallData {
        api.getWalkActiveTrip(headMap)
    }

    override suspend fun getWalkCheckInList(headMap: Map<String, Any?>?): ResultDataVo<WalkCheckInBean> =apiCallData {
        api.getWalkCheckInList(headMap)
    }

    override suspend fun getWalkDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<WalkDetailBean> =apiCallData { api.getWalkDetail(headMap,paramsMap) }

    override suspend fun getWalkHisList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<WalkHistoryBean> =apiCallPageData { api.getWalkHisList(headMap,paramsMap) }

    override suspend fun getWalkPath(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<WalkPathBean> =apiCallData { api.getWalkPath(headMap,paramsMap) }

    override suspend fun getWalkRewardDetail(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<WalkRewardDetailBean> =apiCallData { api.getWalkRewardDetail(headMap,paramsMap) }

    override suspend fun getWalkRewardHisList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<WalkRewardHisBean> =apiCallPageData { api.getWalkRewardHisList(headMap,paramsMap) }

    override suspend fun getWalkTotalStatistic(headMap: Map<String, Any?>?): ResultDataVo<WalkTotalStatisticBean> =apiCallData {
        api.getWalkTotalStatistic(headMap)
    }

    override suspend fun getWalkTotalToday(headMap: Map<String, Any?>?): ResultDataVo<WalkTotalTodayBean> =apiCallData {
        api.getWalkTotalToday(headMap)
    }

    override suspend fun getWalkWeekTotal(headMap: Map<String, Any?>?): ResultDataVo<WalkWeekBean> =apiCallData {
        api.getWalkWeekTotal(headMap)
    }

    override suspend fun getWalletMenuList(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultPageDataVo<WalletMenuBean> =apiCallPageData { api.getWalletMenuList(headMap, paramsMap) }

    /**
     * goAsiaWxPay returns AsiaPayResp, and goAsiaWxPayQuery returns the different
     * AsiaPayEnquiryResp. Both send a body.
     */
    override suspend fun goAsiaWxPay(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultDataVo<AsiaPayResp> =apiCallData {
        api.goAsiaWxPay(headMap,requestBody)
    }

    override suspend fun goAsiaWxPayQuery(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultDataVo<AsiaPayEnquiryResp> =apiCallData {
        api.goAsiaWxPayQuery(headMap,requestBody)
    }

    /**
     * Returns CdbOrderInfo, the same type getCdbOnGoingOrder reads, so a new borrow and an ongoing
     * order can be shown the same way.
     */
    override suspend fun goBorrowPb(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultDataVo<CdbOrderInfo> =apiCallData { api.goBorrowPb(headMap,requestBody) }

    override suspend fun goCartSubmit(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<ShopOrderInfo> =apiCallData { api.goCartSubmit(headMap, reqBody) }

    override suspend fun goChallengeLuckDraw(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultDataVo<MysteryOpenBean> =apiCallData { api.goChallengeLuckDraw(headMap, requestBody) }

    override suspend fun goCouponWriteOf(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultVo =apiCall {
        api.goCouponWriteOf(headMap,requestBody)
    }

    override suspend fun goDragonDraw(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<DragonDrawResultBean> =apiCallData { api.goDragonDraw(headMap, reqBody) }

    override suspend fun goFeedBack(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.goFeedBack(headMap,reqBody)
    }

    /**
     * Returns FomoWxPayInfo inside ResultDataVo, a type separate from the AsiaPay and Omise
     * results.
     */
    override suspend fun goFomoWxPay(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultDataVo<FomoWxPayInfo> =apiCallData {
        api.goFomoWxPay(headMap,requestBody)
    }

    override suspend fun goHalloweenDraw(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<HalloweenDrawResultBean> =apiCallData { api.goHalloweenDraw(headMap, reqBody) }

    override suspend fun goRedeemCoffeeCoupon(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<CouponRedeemResultBean> =apiCallData { api.goRedeemCoffeeCoupon(headMap, reqBody) }

    override suspend fun goSignIn(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultDataVo<FifthSignInBean> =apiCallData { api.goSignIn(headMap, requestBody) }

    override suspend fun hubLockIotSetting(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.hubLockIotSetting(headMap,reqBody)
    }

    /**
     * logOut returns a UserToken, as switchPartner2 and the logins do. LogOutCall near the end
     * reaches the same method unwrapped.
     */
    override suspend fun logOut(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultDataVo<UserToken> =apiCallData {
        api.logOut(headMap,requestBody)
    }

    /**
     * One call per invocation despite the name; it returns TripStatusInfo, and any repeated
     * polling is left to the caller.
     */
    override suspend fun longPollingRideStatus(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<TripStatusInfo> =apiCallData { api.longPollingRideStatus(headMap, reqBody) }

    /**
     * A search that returns bare ResultVo and no typed result list.
     */
    override suspend fun mapSearch(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =  apiCall {
        api.mapSearch(headMap,reqBody)
    }

    override suspend fun moeSdkEmailSubscrib(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.moeSdkEmailSubscrib(headMap,reqBody)
    }

    override suspend fun omisePay(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<OmisePayInfo> =apiCallData {
        api.omisePay(headMap,reqBody)
    }

    /**
     * Sends its parameters as a query map instead of a body, unlike most write calls here.
     */
    override suspend fun orderReceiveConfirm(
        headMap: Map<String, Any?>?,
        paraMap: Map<String, Any?>?
    ): ResultVo =apiCall { api.orderReceiveConfirm(headMap, paraMap) }

    override suspend fun parkingAppeal(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.parkingAppeal(headMap,reqBody)
    }

    override suspend fun passAutoRenewOff(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultVo =apiCall { api.passAutoRenewOff(headMap,paramsMap) }

    override suspend fun passCodeRedeem(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.passCodeRedeem(headMap,reqBody)
    }

    override suspend fun privateLockFeadBack(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.privateLockFeadBack(headMap,reqBody)
    }

    override suspend fun queryOmisePayResult(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<OmisePayInfo> =apiCallData { api.queryOmisePayResult(headMap, paramsMap) }

    override suspend fun readAllMsg(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.readAllMsg(headMap,reqBody)
    }

    /**
     * Returns RegisterRewardBean from a body, through apiCallData.
     */
    override suspend fun registerRewards(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<RegisterRewardBean> =apiCallData { api.registerRewards(headMap, reqBody) }

    override suspend fun restoreFactory(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.restoreFactory(headMap,reqBody)
    }

    /**
     * Takes only query parameters and no header map, unlike the Ralredex endpoints around it.
     */
    override suspend fun reverseGeoCode(paramsMap: Map<String, Any?>?): ResultDataVo<ReverseGeoBean> =apiCallData {
        api.reverseGeoCode(paramsMap)
    }

    /**
     * sbsAddChance, scanQrEndTrip and serviceEndTrip return bare ResultVo. Any trip or chance data
     * shown after them has to be fetched again.
     */
    override suspend fun sbsAddChance(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.sbsAddChance(headMap,reqBody)
    }

    override suspend fun scanQrEndTrip(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.scanQrEndTrip(headMap,reqBody)
    }

    override suspend fun searchCdbShopList(
        headMap: Map<String, Any?>?,
        paramMap: Map<String, Any?>?
    ): ResultPageDataVo<CdbJg> =apiCallPageData { api.searchCdbShopList(headMap, paramMap) }

    /**
     * selfPickUpUpdate and the three shop address writes return only ResultVo. Lists from
     * getSelfPickUpList or getUserAddressList must be fetched again to show the change.
     */
    override suspend fun selfPickUpUpdate(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.selfPickUpUpdate(headMap, reqBody) }

    override suspend fun sendInviteCode(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.sendInviteCode(headMap,reqBody)
    }

    override suspend fun serviceEndTrip(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.serviceEndTrip(headMap,reqBody)
    }

    override suspend fun shopAddAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.shopAddAddress(headMap, reqBody) }

    override suspend fun shopDeleteAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.shopDeleteAddress(headMap, reqBody) }

    override suspend fun shopModifyAddress(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.shopModifyAddress(headMap, reqBody) }

    /**
     * SwitchPartnerCall near the end calls this same switchPartner2 Api method unwrapped.
     */
    override suspend fun switchPartner2(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<UserToken> =apiCallData { api.switchPartner2(headMap, reqBody) }

    /**
     * The only call that returns a bare bean rather than a Result wrapper or a ResponseBody. It
     * takes just the full URL and goes through apiCallTomtom.
     */
    override suspend fun tomtomReverseGeocode(url: String): TomTomMapBean =apiCallTomtom {
        api.tomtomReverseGeocode(url)
    }

    override suspend fun tripScoreAdd(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.tripScoreAdd(headMap,reqBody)
    }

    override suspend fun tripScoreCheck(
        headMap: Map<String, Any?>?,
        paramsMap: Map<String, Any?>?
    ): ResultDataVo<TripScoreBean> =apiCallData { api.tripScoreCheck(headMap, paramsMap) }

    override suspend fun unbindThirdAccount(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultVo =apiCall { api.unbindThirdAccount(headMap,requestBody) }

    /**
     * Returns UnLockIdInfo from a body. The ble unlock reports earlier are separate calls.
     */
    override suspend fun unlock(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<UnLockIdInfo> =apiCallData { api.unlock(headMap, reqBody) }

    override suspend fun upDateUserInfo(
        headMap: Map<String, Any?>?,
        requestBody: RequestBody?
    ): ResultDataVo<UserInfo> =apiCallData { api.upDateUserInfo(headMap, requestBody) }

    override suspend fun upLoadBlePower(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.upLoadBlePower(headMap,reqBody)
    }

    override suspend fun uploadFcmToken(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultDataVo<FcmInfo> =apiCallData { api.uploadFcmToken(headMap, reqBody) }

    /**
     * Parameter order is headers, URL, body, and the raw ResponseBody comes back through
     * apiCallBody.
     */
    override suspend fun uploadFileByOssOrS3(
        headMap: Map<String, Any?>?,
        url: String,
        requestBody: RequestBody?
    ): ResponseBody = apiCallBody { api.uploadFileByOssOrS3(headMap,url,requestBody) }

    /**
     * usePromotionCode, useTopUpCode and userRedeemCodeUsual take the same headers-plus-body shape
     * and return bare ResultVo.
     */
    override suspend fun usePromotionCode(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo =apiCall { api.usePromotionCode(headMap, reqBody) }

    override suspend fun useTopUpCode(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultVo =apiCall {
        api.useTopUpCode(headMap,requestBody)
    }

    override suspend fun userDeployment(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.userDeployment(headMap,reqBody)
    }

    override suspend fun userFeedBack(headMap: Map<String, Any?>?, requestBody: RequestBody?): ResultVo =apiCall {
        api.userFeedBack(headMap,requestBody)
    }

    override suspend fun userRedeemCodeUsual(
        headMap: Map<String, Any?>?,
        reqBody: RequestBody?
    ): ResultVo = apiCall {
        api.userRedeemCodeUsual(headMap, reqBody)
    }

    override suspend fun vehicleReservationCancel(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.vehicleReservationCancel(headMap, reqBody)
    }

    /**
     * Returns VehicleReservationHistoryBean pages, while vehicleReservationIng returns a single
     * VehicleReservationBean.
     */
    override suspend fun vehicleReservationHistory(headMap: Map<String, Any?>?, paramsMap: Map<String, Any?>?): ResultPageDataVo<VehicleReservationHistoryBean> =apiCallPageData {
        api.vehicleReservationHistory(headMap, paramsMap)
    }

    override suspend fun vehicleReservationIng(headMap: Map<String, Any?>?): ResultDataVo<VehicleReservationBean> =apiCallData {
        api.vehicleReservationIng(headMap)
    }

    override suspend fun walkFinish(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.walkFinish(headMap, reqBody)
    }

    override suspend fun walkPause(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultVo =apiCall {
        api.walkPause(headMap, reqBody)
    }

    /**
     * walkStart returns WalkStartBean. walkPause and walkFinish return only ResultVo, and
     * walkStatusPoll returns WalkStatusBean. This object keeps no walk state between them.
     */
    override suspend fun walkStart(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<WalkStartBean> =apiCallData {
        api.walkStart(headMap, reqBody)
    }

    override suspend fun walkStatusPoll(headMap: Map<String, Any?>?, reqBody: RequestBody?): ResultDataVo<WalkStatusBean> =apiCallData {
        api.walkStatusPoll(headMap, reqBody)
    }

    /**
     * 数据管理类
     */
    class AcDeleteNews(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultVo {
        /**
         * Reads getApi() only when invoked, not at construction, so creating the object never
         * builds the Api instance. The result comes straight from the service, without the apiCall
         * wrapper that DataRepository.acDeleteNews adds.
         */
        override suspend fun invoke(): ResultVo {
            return getApi().acDeleteNews(headMap, reqBody)
        }
    }

    /**
     * Implements suspend () -> ResultDataVo<UserToken>, so an instance can be passed wherever that
     * function type is expected and run with ().
     */
    class EmailBindLogin(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultDataVo<UserToken> {
        override suspend fun invoke(): ResultDataVo<UserToken> {
            return getApi().emailBindLogin(headMap, reqBody)
        }
    }

    /**
     * Same structure as EmailBindLogin, but calls emailLogin on the raw service.
     */
    class EmailLogin(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultDataVo<UserToken> {
        override suspend fun invoke(): ResultDataVo<UserToken> {
            return getApi().emailLogin(headMap, reqBody)
        }
    }

    /**
     * The maps it keeps are the caller's own objects, not copies. Changes made to a mutable map
     * before invoke are seen by the request.
     */
    class GoFeedBack(private val headMap: Map<String, Any?>, private val reqBody: RequestBody) :
        suspend () -> ResultVo {
        override suspend fun invoke(): ResultVo {
            return getApi().goFeedBack(headMap, reqBody)
        }
    }

    /**
     * Its header map is Map<String, Any> with non-null values. It is still accepted by the Api
     * parameter Map<String, Any?>? because Kotlin's Map is covariant in its values.
     */
    class GetStoreCouponSubmitInfo(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<StoreSubmitInfo> {
        override suspend fun invoke(): ResultDataVo<StoreSubmitInfo> {
            return getApi().getStoreCouponSubmitInfo(headMap, reqBody)
        }
    }

    /**
     * Keeps only a header map, matching getChallengePoints, which takes no body or query map.
     */
    class GetChallengePoints(private val headMap: Map<String, Any?>) :
        suspend () -> ResultDataVo<ChallengePoints> {
        override suspend fun invoke(): ResultDataVo<ChallengePoints> {
            return getApi().getChallengePoints(headMap)
        }
    }


    /**
     * Calls awOrderChangeAddress directly on the service, skipping the apiCallData wrapper the
     * DataRepository override applies.
     */
    class AwOrderChangeAddress(private val headMap: Map<String, Any>, private val reqBody: RequestBody) :
        suspend () -> ResultDataVo<ShopOrderInfo> {
        override suspend fun invoke(): ResultDataVo<ShopOrderInfo> {
            return getApi().awOrderChangeAddress(headMap, reqBody)
        }
    }

    /**
     * Each invoke sends one request with the stored map and body. To poll, the caller invokes the
     * same instance again or builds a new one.
     */
    class WalkStatusPoll(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<WalkStatusBean> {
        override suspend fun invoke(): ResultDataVo<WalkStatusBean> {
            return getApi().walkStatusPoll(headMap, reqBody)
        }
    }

    /**
     * The query map is typed as java.util.HashMap, the class Kotlin's HashMap also names. It is
     * accepted where the Api method expects a nullable Map.
     */
    class GetNearSbsParkingArea(
        private val headMap: Map<String, Any>,
        private val paramsMap: java.util.HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<ParkAreaInfo> {
        override suspend fun invoke(): ResultPageDataVo<ParkAreaInfo> {
            return getApi().getNearSBSParkingArea(headMap, paramsMap)
        }
    }


    /**
     * Unlike the classes above, this one declares an operator invoke instead of implementing a
     * function type. obj() works, but the instance is not a suspend () -> ResultVo and cannot be
     * passed where one is required.
     */
    class BindGoogleAccountCall(private val headMap: Map<String, Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultVo{
            return getApi().bindGoogleAccount(headMap,requestBody)
        }
    }

    /**
     * Same operator-invoke form, so it is not a function-type value. It calls hubLockIotSetting on
     * the raw service.
     */
    class HubLockIotSettingCall(private val headMap: Map<String,Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultVo{
            return getApi().hubLockIotSetting(headMap,requestBody)
        }
    }

    /**
     * Returns the service's ResultDataVo<UserToken> directly, without the apiCallData step that
     * DataRepository.logOut adds.
     */
    class LogOutCall(private val headMap: Map<String, Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultDataVo<UserToken>{
            return getApi().logOut(headMap,requestBody)
        }
    }

    /**
     * The class name drops the 2, but it calls switchPartner2, the only switch-partner method
     * here.
     */
    class SwitchPartnerCall(private val headMap: Map<String, Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultDataVo<UserToken>{
            return getApi().switchPartner2(headMap,requestBody)
        }
    }

    /**
     * Keeps only the URL, since tomtomReverseGeocode takes no header map. invoke returns the bean
     * without apiCallTomtom.
     */
    class TomTomReverseGeocodeCall(private val url: String){
        suspend operator fun invoke(): TomTomMapBean{
            return getApi().tomtomReverseGeocode(url)
        }
    }

    /**
     * Uses named arguments, which bind to the parameter names declared in Api. Renaming headMap or
     * paramMap there breaks this call at compile time.
     */
    class AcCdbListCall(private val headMap: Map<String,Any>,private val paramMap: HashMap<String,Any?>){
        suspend operator fun invoke(): ResultPageDataVo<AcPBankBean>{
            return getApi().getAcCdbList(headMap = headMap,paramMap = paramMap)
        }
    }

    /**
     * Uses the same named-argument form as AcCdbListCall, so it depends on the Api parameter names
     * in the same way.
     */
    class PartnerBrandShopListCall(private val headMap: Map<String,Any>,private val paramMap: HashMap<String,Any?>){
        suspend operator fun invoke(): ResultPageDataVo<IceShopBean>{
            return getApi().getPartnerBrandShopList(headMap = headMap,paramMap = paramMap)
        }
    }

    /**
     * Passes its header map by name to getCurrentSignInInfo, the only argument that method takes.
     */
    class CurrentSignInInfoCall(private val headMap: Map<String,Any>){
        suspend operator fun invoke(): ResultDataVo<FifthCurrentSignInBean>{
            return getApi().getCurrentSignInInfo(headMap = headMap)
        }
    }

    /**
     * The paramMap is a HashMap with nullable values, passed by name to getUploadUrl.
     */
    class UploadUrlCall(private val headMap: Map<String,Any>,private val paramMap: HashMap<String,Any?>){
        suspend operator fun invoke(): ResultPageDataVo<UploadUrlInfo>{
            return getApi().getUploadUrl(headMap = headMap,paramMap = paramMap)
        }
    }

    /**
     * Keeps only headers, matching getUserAddressList, which takes no query map.
     */
    class UserAddressListCall(private val headMap: Map<String,Any>){
        suspend operator fun invoke(): ResultPageDataVo<UserReceiveAddress>{
            return getApi().getUserAddressList(headMap = headMap)
        }
    }
}

/**
 * Builds the gateway's coroutine service [Api] on RetrofitManager; the initializer of
 * DataRepository.api.
 */
object ApiCreator : () -> Api {
    /**
     * Nothing here caches the result. The single shared instance exists only because of the lazy
     * in DataRepository, so calling ApiCreator() elsewhere returns whatever createApi gives, not
     * necessarily DataRepository.api.
     */
    override fun invoke(): Api = RetrofitManager.getInstance().createApi(Api::class.java)
}
