/*
 * Declares the Retrofit endpoints the app calls for scooter locks and trips, parking areas, login,
 * payments, a product shop, store coupons, challenge points and charger rentals, each returning an
 * RxJava Observable of a decoded response wrapper. Paths without a leading slash resolve against
 * the base URL of the Retrofit instance that builds this interface, and two paths begin with a
 * slash and so resolve from the host root. Most authenticated calls pass the session token in one
 * named header, while the noAuth paths take a caller-built header map. Every POST sends a
 * caller-built RequestBody under a static JSON content type, and GET endpoints that take
 * parameters receive them as a map encoded into the query string.
 */
package com.ralredex.ebike.network.retrofit;

import com.ralredex.ebike.bean.data.ActiveTripInfo;
import com.ralredex.ebike.bean.data.AdInfo;
import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean;
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean;
import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean;
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean;
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.CouponRedeemResultBean;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.FcmInfo;
import com.ralredex.ebike.bean.data.FifthCurrentSignInBean;
import com.ralredex.ebike.bean.data.FifthDaySignInBean;
import com.ralredex.ebike.bean.data.FifthSignInBean;
import com.ralredex.ebike.bean.data.HalloweenDrawChanceBean;
import com.ralredex.ebike.bean.data.IceShopBean;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.ebike.bean.data.RegisterRewardBean;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.ShareInfo;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.TodayChallengeBean;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TravelStatisticsInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.ebike.bean.data.TripStatusInfo;
import com.ralredex.ebike.bean.data.UnLockIdInfo;
import com.ralredex.ebike.bean.data.UnderWriteDetail;
import com.ralredex.ebike.bean.data.UnderWriteInfoBean;
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean;
import com.ralredex.ebike.bean.data.UnderWriteRecordBean;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.bean.data.UserCouponBean;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.bean.data.VersionUpdateInfo;
import com.ralredex.ebike.bean.data.WxPayInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.bean.data.shop.CartInfo;
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo;
import com.ralredex.ebike.bean.data.shop.CartUpdateBean;
import com.ralredex.ebike.bean.data.shop.PickUpAddress;
import com.ralredex.ebike.bean.data.shop.ProductDetailBean;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo;
import com.ralredex.ebike.bean.data.shop.ShopProductInfo;
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.cdb.CdbHistoryOrderInfo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Methods carry no bodies; Retrofit generates the implementation from the annotations, so changing
 * a path, verb or parameter annotation changes the wire request directly, and every response type
 * named here must be decodable by the converter the Retrofit instance was built with.
 */
public interface EBikeApi {

    @GET("lock/info")
    Observable<ResultDataVo<LockInfo>> getDeviceInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, String> map);

    /**
     * Sent without the token header: the caller supplies every header through the map, and the
     * result is a paged wrapper around a list of parking areas.
     */
    @GET("noAuth/parking/reward/nearby")
    Observable<ResultDataPageVo<List<ParkAreaInfo>>> getNearParkingAreasNew(@HeaderMap Map<String, String> heads, @QueryMap HashMap<String, String> map);

    /**
     * Same parameter shape and result type as getNearParkingAreasNew and differs only in path, so
     * callers can share the code that builds headers and query values.
     */
    @GET("noAuth/parking/family/nearby")
    Observable<ResultDataPageVo<List<ParkAreaInfo>>> getFamilyParkingAreasNew(@HeaderMap Map<String, String> heads, @QueryMap HashMap<String, String> map);

    /**
     * Same path and result as getDeviceInfo but with Object query values, which Retrofit converts
     * to strings through its string converter (toString by default) before encoding.
     */
    @GET("lock/info")
    Observable<ResultDataVo<LockInfo>> getLockInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @POST("push/token")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<FcmInfo>> uploadFcmToken(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Takes only query values and no body; the upload-target entries come back as a paged list
     * rather than a single object.
     */
    @GET("upload/preSignedUrl")
    Observable<ResultDataPageVo<List<UploadUrlInfo>>> getUploadUrl(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    // upload file to OSS or S3
    @PUT
    @Headers({"Connection:close"})
    Observable<ResponseBody> uploadFileByOssOrS3(@Header("Content-Type") String name, @Url String url, @Body RequestBody body);

    /**
     * Returns the bare wrapper with no typed payload, as does deleteProductToCart, whereas
     * updateProductToCart yields a CartUpdateBean that the caller can read after changing a
     * quantity.
     */
    @POST("shop/cart/addProduct")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> addProductToCart(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/cart/updateProductNum")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CartUpdateBean>> updateProductToCart(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/cart/deleteCartProduct")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> deleteProductToCart(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * getCartSubmitInfo and goCartSubmit take the same kind of body on different order paths; the
     * first yields CartSubmitInfo, the second the created ShopOrderInfo.
     */
    @POST("shop/order/submitInfo")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CartSubmitInfo>> getCartSubmitInfo(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/order/submit")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<ShopOrderInfo>> goCartSubmit(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Declared with the bare wrapper, so a caller can judge success only from the wrapper's own
     * fields.
     */
    @POST("shop/order/pay")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> goBalancePayShopOrder(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * A long-polling request: the Observable may stay pending until the server answers, so the
     * HTTP client's read timeout bounds one poll, and because a Retrofit Observable emits one
     * response and completes, continued watching needs a fresh subscription.
     */
    @POST("longPolling/trip")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<TripStatusInfo>> longPollingRideStatus(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Address add, update and remove all post a body and return only the bare wrapper; the list
     * must be reread through getUserAddressList to see the result.
     */
    @POST("shop/address/shipping/add")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> shopAddAddress(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/address/shipping/update")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> shopModifyAddress(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/address/shipping/remove")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> shopDeleteAddress(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Returns every address at once in an ArrayList inside the plain data wrapper, with no paging
     * parameters.
     */
    @GET("shop/address/shipping/list")
    Observable<ResultDataVo<ArrayList<UserReceiveAddress>>> getUserAddressList(@Header("X-Atayun-Token") String token);

    @POST("user/msg/readAll")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> readAllMsg(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("parking/coordinate")
    Observable<ResultDataVo<ParkingMarkerGuideInfo>> getParkingInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * The reply carries an UnLockIdInfo payload, unlike the trip-ending calls further down that
     * return only the bare wrapper.
     */
    @POST("lock/open")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UnLockIdInfo>> unlock(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/order/delete")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> deleteAwOrder(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Returns a UserToken, so a caller that keeps the token for later headers must replace it with
     * the one from this response.
     */
    @POST("user/switchPartner")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> switchPartner2(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * getShareTripInfo reads share data with query values, and getShareTripReward posts completion
     * with a body and no typed reply.
     */
    @GET("lock/trip/share")
    Observable<ResultDataVo<ShareInfo>> getShareTripInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @POST("lock/trip/share/complete")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> getShareTripReward(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("user/detail")
    Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(@Header("X-Atayun-Token") String token);

    /**
     * The card update, add and delete calls below are declared with this same paged card-list
     * type, so one parsing path handles all four responses.
     */
    @GET("pay/omise/card/list")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> getCreditCardList(@Header("X-Atayun-Token") String token);

    @POST("pay/omise/card/update")
    @Headers("Content-Type:application/json")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> modifyCredit(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("pay/omise/card/add")
    @Headers("Content-Type:application/json")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> addCredit(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("pay/omise/card/delete")
    @Headers("Content-Type:application/json")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> deleteCredit(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL that the other relative paths keep.
     */
    @GET("/parking/nearest")
    Observable<ResultDataVo<NearestParkingAreaInfoBean>> getNearestParkingArea(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * getTravelPath takes query values for the trip it reads, while getTimeAndDistance sends only
     * the token.
     */
    @GET("lock/trip/path")
    Observable<ResultDataVo<TravelPathInfo>> getTravelPath(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @GET("lock/trip/statistics")
    Observable<ResultDataVo<TravelStatisticsInfo>> getTimeAndDistance(@Header("X-Atayun-Token") String token);

    @POST("lock/trip/updateTpTime")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> updateTpTime(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * The same streaming download, with the token header added for an endpoint that needs a
     * session.
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadUnderWriteOffXls(@Url String url, @Header("X-Atayun-Token") String token);

    @POST("store/user/deleteCoupon")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> clearUserCoupons(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/trip/appeal")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> fineAppeal(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * aliPay and wxPay post to the same pay/data path and differ only in declared result, a bare
     * String here and a WxPayInfo for wxPay; the body must select a payload that matches the
     * method chosen, or decoding fails.
     */
    @POST("pay/data")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<String>> aliPay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("pay/data")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<WxPayInfo>> wxPay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Reads one shop order by query values; getShopOrderList returns the same ShopOrderDetail type
     * as a paged list.
     */
    @GET("shop/order/query")
    Observable<ResultDataVo<ShopOrderDetail>> shopOrderDetailQuery(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> hashMap);

    /**
     * Requests a verification code without the token header; the caller fills the header map, and
     * the reply has no typed payload.
     */
    @POST("noAuth/login/captchaEx")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> getSmsVerficationCodeNew(@HeaderMap Map<String, String> head, @Body RequestBody body);

    /**
     * smsLogin and the Facebook and Google logins below all return a UserToken inside the data
     * wrapper, so the code that stores the session can be shared.
     */
    @POST("noAuth/login")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> smsLogin(@HeaderMap Map<String, String> head, @Body RequestBody body);

    @POST("noAuth/fb/login")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> facebookLogin(@HeaderMap Map<String, String> head, @Body RequestBody body);

    @POST("noAuth/fb/login/mobile")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> facebookBindPhoneLoginNew(@HeaderMap Map<String, String> head, @Body RequestBody body);

    @POST("noAuth/google/login")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> googleLogin(@HeaderMap Map<String, String> head, @Body RequestBody body);

    @POST("noAuth/google/login/mobile")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> googleBindPhoneLoginNew(@HeaderMap Map<String, String> head, @Body RequestBody body);

    /**
     * Reads the current check-in state; getSignInList returns the per-day entries as an unpaged
     * ArrayList, and goSignIn posts the check-in itself.
     */
    @GET("event/sixthAnniversary/info")
    Observable<ResultDataVo<FifthCurrentSignInBean>> getCurrentSignInInfo(@Header("X-Atayun-Token") String token);

    @GET("event/sixthAnniversary/list")
    Observable<ResultDataVo<ArrayList<FifthDaySignInBean>>> getSignInList(@Header("X-Atayun-Token") String token);

    /**
     * The store/user reads take an Object-valued query map; the coupon and shop lists come back
     * paged, while single-shop reads return one bean.
     */
    @GET("store/user/pageUserCoupon")
    Observable<ResultDataPageVo<List<UserCouponBean>>> getAvailableCoffeeCoupons(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("user/pageBills")
    Observable<ResultDataPageVo<List<CapitalInfo>>> getBillList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @GET("store/user/pageStoreCoupon")
    Observable<ResultDataPageVo<List<CoffeeShopRedeemBean>>> getCoffeeShopCoupons(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("store/user/getStoreById")
    Observable<ResultDataVo<CoffeeShopInfoBean>> getCoffeeShopInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("store/user/getStoreByUser")
    Observable<ResultDataVo<CoffeeShopDetailsBean>> getCoffeeShopDetail(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("store/user/getStoreList")
    Observable<ResultDataPageVo<List<IceShopBean>>> getIceShops(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    /**
     * Coupon detail and redemption are POSTs with a body even though the first only reads, so
     * their parameters travel in JSON rather than the query string.
     */
    @POST("store/user/getUserCoupon")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CoffeeCouponDetailBean>> getCoffeeCouponDetail(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("store/user/exchange")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CouponRedeemResultBean>> goRedeemCoffeeCoupon(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Fetched without the token header, so it can run before any login; getTidNew and
     * checkVersionInfoNew follow the same header-map pattern.
     */
    @GET("noAuth/config/list")
    Observable<ResultDataVo<AppConfig>> getAppConfigNew(@HeaderMap Map<String, String> heads);

    @GET("noAuth/homepage/tip")
    Observable<ResultDataVo<AdInfo>> getTidNew(@HeaderMap Map<String, String> heads);

    /**
     * Posts a body and expects only the bare wrapper back.
     */
    @POST("lock/reset/success")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> restoreFactory(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("user/register/success")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<RegisterRewardBean>> registerRewards(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("shop/address/pickUp/default")
    Observable<ResultDataVo<PickUpAddress>> getDefaultPickUpAddress(@Header("X-Atayun-Token") String token);

    /**
     * Takes no parameters beyond the token, so the server alone decides which unfinished trip is
     * returned.
     */
    @GET("lock/unFinishTrip")
    Observable<ResultDataVo<ActiveTripInfo>> getActiveTrip(@Header("X-Atayun-Token") String token);

    /**
     * getOnGoingOrder needs only the token, while getCdbInUsingDetail adds a query map to pick one
     * order and returns a CdbOrderDetail instead.
     */
    @GET("cdb/order/ongoing")
    Observable<ResultDataVo<CdbOrderInfo>> getOnGoingOrder(@Header("X-Atayun-Token") String token);

    @GET("cdb/order/ongoing/orderId")
    Observable<ResultDataVo<CdbOrderDetail>> getCdbInUsingDetail(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @GET("cdb/shop/query")
    Observable<ResultDataVo<CdbShopInfo>> getCdbShopInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    /**
     * Product list and product detail read from the same shop/product prefix; the list is paged,
     * the detail is a single ProductDetailBean.
     */
    @GET("shop/product/getProductList")
    Observable<ResultDataPageVo<List<ShopProductInfo>>> getAwProductList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @GET("shop/product/getProductById")
    Observable<ResultDataVo<ProductDetailBean>> getAwProductDetail(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @GET("shop/order/page")
    Observable<ResultDataPageVo<List<ShopOrderDetail>>> getShopOrderList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * Returns the ShopOrderInfo rather than the bare wrapper, unlike deleteAwOrder.
     */
    @POST("shop/order/cancel")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<ShopOrderInfo>> cancelAwOrder(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("event/sixthAnniversary/checkIn")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<FifthSignInBean>> goSignIn(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("pay/checkMobile")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> checkMobile(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * getBleUnlockCmd is the only lock/ble call here with a typed payload, a BleCmdInfo;
     * startTrip, endTrip, unlockFail and deviceInfo all return the bare wrapper.
     */
    @POST("lock/ble/unlockCmd")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<BleCmdInfo>> getBleUnlockCmd(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/ble/startTrip")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> bleUnlockSuccess(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/ble/endTrip")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> bleCloseLockSuccess(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/ble/unlockFail")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> bleUnlockFail(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/ble/deviceInfo")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> upLoadBlePower(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("shop/order/updateAddress")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<ShopOrderInfo>> awOrderChangeAddress(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Same path and result type as getLastCheckoutPayCard but sent as a POST with a body, so
     * switching between the two changes only how parameters travel.
     */
    @POST("pay/checkout/cards")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getLastCheckoutPayCardNew(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("pay/checkout/payments")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CheckoutPayResultInfo>> checkoutPay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("pay/checkout/cards/delete")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> checkoutCreditCardDelete(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("pay/checkout/cards")
    Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getLastCheckoutPayCard(@Header("X-Atayun-Token") String token);

    /**
     * The history list is paged; getCdbHistoryOrderDetail returns a single CdbOverOrderInfo picked
     * by query values.
     */
    @GET("cdb/order/page")
    Observable<ResultDataPageVo<List<CdbHistoryOrderInfo>>> getCdbHistoryOrderList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    @GET("cdb/order/orderId")
    Observable<ResultDataVo<CdbOverOrderInfo>> getCdbHistoryOrderDetail(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    /**
     * serviceEndTrip, scanQrEndTrip and forceEndTrip each post a body to a different path and
     * return only the bare wrapper.
     */
    @POST("lock/close")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> serviceEndTrip(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("parking/scanCode")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> scanQrEndTrip(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Long-polls the rental order like longPollingRideStatus, but declared with the bare wrapper,
     * so any order state must be read from the wrapper fields.
     */
    @POST("cdb/order/longPolling")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> cdbOrderPoll(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("user/checkYearCard")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> checkYearCard(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Returns one RidePassCard bean inside the data wrapper, whereas getSpecialCoupon returns a
     * paged list.
     */
    @GET("ridingCard/list")
    Observable<ResultDataVo<RidePassCard>> getPassCardList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @GET("user/unusedPassCoupon/all")
    Observable<ResultDataPageVo<List<CouponApplyInfo>>> getSpecialCoupon(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    @POST("ridingCard/buy")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> goBuyPass(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * omisePay and queryOmisePayResult share this path and are told apart only by verb: POST with
     * a JSON body creates the charge, GET with String query values reads its result, both as
     * OmisePayInfo.
     */
    @POST("pay/omise/charge")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<OmisePayInfo>> omisePay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("pay/omise/charge")
    Observable<ResultDataVo<OmisePayInfo>> queryOmisePayResult(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, String> map);

    /**
     * Another noAuth nearby search with a caller-built header map; its query values are Object
     * rather than String, unlike getNearParkingAreasNew.
     */
    @GET("noAuth/cdb/shop/nearby")
    Observable<ResultDataPageVo<List<CdbJg>>> getNearJgsNew(@HeaderMap Map<String, String> head, @QueryMap HashMap<String, Object> map);

    @POST("cdb/rent")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CdbOrderInfo>> goBorrowPb(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/ring ")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> findDevice(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * deviceMiss, realNameAuth and the other cert posts below all send a body and return only the
     * bare wrapper.
     */
    @POST("lock/missing")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> deviceMiss(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("user/cert/add")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> realNameAuth(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * A GET that returns only the bare wrapper, so the check result must be read from the wrapper
     * fields.
     */
    @GET("user/feedback/checkByTrip")
    Observable<ResultVo> userFeedbackCheck(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * Two methods are named parkingAppeal; Java picks by argument type, so a RequestBody selects
     * this POST to parking/appeal and a HashMap selects the GET check further down.
     */
    @POST("parking/appeal")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> parkingAppeal(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("lock/forceEnd")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> forceEndTrip(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Uses String query values and a header map without the token; the result is a single
     * NearLockParkInfo rather than a page.
     */
    @GET("noAuth/lock/nearby")
    Observable<ResultDataVo<NearLockParkInfo>> getNearLockInfoNew(@HeaderMap Map<String, String> head, @QueryMap HashMap<String, String> map);

    /**
     * Takes String query values, unlike most authenticated GETs here, which take Object values.
     */
    @GET("lock/tripWithLock")
    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, String> map);

    @GET("shop/cart/getCart")
    Observable<ResultDataVo<CartInfo>> getCartInfo(@Header("X-Atayun-Token") String token);

    /**
     * Returns a DbsPayRespBean in the data wrapper; goStripeWxPay and goPayNowPay follow the same
     * shape with their own result beans.
     */
    @POST("pay/dbs/pay")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<DbsPayRespBean>> goDbsPay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * The leading slash resolves this from the host root, the same as getNearestParkingArea, so a
     * base URL with extra path segments is not applied here.
     */
    @GET("/pay/ocbc/query")
    Observable<ResultDataVo<PayNowStatus>> getPayNowResult(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * A GET with only the token header and no query map, returning the bare wrapper.
     */
    @GET("event/challenges/checkIn")
    Observable<ResultVo> checkIn(@Header("X-Atayun-Token") String token);

    @POST("pay/stripeWechatPay")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<StripPayInfo>> goStripeWxPay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Badges arrive as an unpaged ArrayList, while the points history and redemption history below
     * are paged.
     */
    @GET("event/challenges/badges")
    Observable<ResultDataVo<ArrayList<BadgeItemBean>>> getBadgeList(@Header("X-Atayun-Token") String token);

    @GET("event/challenges/points")
    Observable<ResultDataVo<ChallengePoints>> getChallengePoints(@Header("X-Atayun-Token") String token);

    @GET("event/challenges/points/history")
    Observable<ResultDataPageVo<List<ChallengePointsHistroyBean>>> getPointHistoryList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * Posts the redemption in a body and returns only the bare wrapper; the updated balance must
     * be reread through getChallengePoints.
     */
    @POST("event/challenges/points/redeem")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> redeemPoints(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("event/challenges/redemption/history")
    Observable<ResultDataPageVo<List<RedeemHistoryBean>>> getRedeemHistoryList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * Returns a PayNowPayInfo; getPayNowResult, declared above with a root-relative path, reads
     * the payment status by query values.
     */
    @POST("pay/ocbc/payNowQr")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<PayNowPayInfo>> goPayNowPay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @GET("event/challenges/points/today")
    Observable<ResultDataVo<TodayChallengeBean>> getTodayChallengeInfo(@Header("X-Atayun-Token") String token);

    /**
     * The GET form of parkingAppeal; it takes a HashMap of parameters and returns a
     * ParkingAppealResult rather than the bare wrapper.
     */
    @GET("lock/trip/appeal/check")
    Observable<ResultDataVo<ParkingAppealResult>> parkingAppeal(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    @Headers("Content-Type:application/json")
    @POST("event/draw/Halloween/opportunity")
    Observable<ResultDataVo<HalloweenDrawChanceBean>> getHalloweenDrawChance(@Header("X-Atayun-Token") String token,@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("user/firstScanScooter")
    Observable<ResultVo> firstScanScooter(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("lock/command")
    Observable<ResultVo> fitScootOpenCloseLight(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Posts the trip payment in a body to lock/tripPay and returns only the bare wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("lock/tripPay")
    Observable<ResultVo> balancePay(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * The store/admin reads take an Object-valued map; the redeem count and a single redeem record
     * return one bean, the user redeem list returns a page.
     */
    @GET("store/admin/getStoreRedeemCount")
    Observable<ResultDataVo<UnderWriteRecordBean>> getUnderWriteInfo(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> hashMap);

    @GET("store/admin/getStoreRedeem")
    Observable<ResultDataVo<UnderWriteDetail>> getUnderWriteDetail(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> hashMap);

    @GET("store/admin/pageUserRedeem")
    Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> getUnderWriteList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> hashMap);

    @GET("store/admin/export")
    Observable<ResultDataVo<UnderWriteOffExportBean>> exportUnderWriteList(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> map);

    /**
     * Posts the redemption with a body and returns only the bare wrapper, while
     * getCoffeeCouponRedeemStatus returns a typed status bean.
     */
    @POST("store/admin/redeem")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> goCouponWriteOf(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("store/user/couponStatus")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CoffeeCouponRedeemStatusBean>> getCoffeeCouponRedeemStatus(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * report issue
     */
    @GET("user/reportIssue/getByTripId")
    Observable<ResultDataVo<TripReportIssueRecord>> tripReportIssueCountCheck(@Header("X-Atayun-Token") String token, @QueryMap HashMap<String, Object> params);

    /**
     * Posts the search in a body and returns only the bare wrapper.
     */
    @POST("user/map/search")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> mapSearch(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * Fetched with a header map and no token, like the config call, and returns a
     * VersionUpdateInfo.
     */
    @GET("noAuth/checkVersion")
    Observable<ResultDataVo<VersionUpdateInfo>> checkVersionInfoNew(@HeaderMap Map<String, String> heads);

    /**
     * Posts the updated shop fields in a body and returns only the bare wrapper.
     */
    @POST("store/admin/updateStore")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> modifyCoffeeShopInfo(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    /**
     * user/cert/add3 and user/cert/add2 post to separate paths with the same body and result shape
     * as realNameAuth, so the caller chooses the path by which method it calls.
     */
    @POST("user/cert/add3")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> malaysiaRealNameAuth(@Header("X-Atayun-Token") String token, @Body RequestBody body);

    @POST("user/cert/add2")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> realNameAuthChina(@Header("X-Atayun-Token") String token, @Body RequestBody body);
}
