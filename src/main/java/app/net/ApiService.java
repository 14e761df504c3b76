/*
 * Declares the HTTP endpoints as a Retrofit interface, and each call returns an RxJava Observable
 * that runs the request when subscribed. Authenticated calls send the session token in the
 * X-Atayun-Token header, while the noAuth paths take a header map built by the caller instead. GET
 * endpoints turn a HashMap into query parameters, and POST endpoints send a prebuilt okhttp
 * RequestBody with a fixed JSON Content-Type header. Responses arrive wrapped in ResultVo,
 * ResultDataVo or ResultDataPageVo. The exceptions are uploadFile and downloadFile, which take an
 * absolute @Url and return the raw ResponseBody; the download is streamed rather than buffered in
 * memory.
 */
package app.net;

import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.ebike.bean.data.UnderWriteDetail;
import com.ralredex.ebike.bean.data.UnderWriteInfoBean;
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean;
import com.ralredex.ebike.bean.data.UnderWriteRecordBean;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;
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
 * Relative paths resolve against the Retrofit base URL. A path starting with a slash, as in
 * queryPayNowStatus and getNearestParkingArea, resolves from the host root and drops any path
 * segment the base URL carries. Retrofit rejects a null key or value in any QueryMap with an
 * IllegalArgumentException, so callers must leave absent parameters out of the map rather than
 * putting null.
 */
public interface ApiService {

    /*****************************************************************************************/
    ///////////////////////////////////////////////////////////////////////////////////////////
    //                                           用户模块
    ///////////////////////////////////////////////////////////////////////////////////////////

    //获取未使用优惠券列表
    @GET("user/unusedPassCoupon/all")
    Observable<ResultDataPageVo<List<CouponApplyInfo>>> getUnusedPassCoupons(@Header("X-Atayun-Token") String token,
                                   @QueryMap HashMap<String,Object> params);

    /**
     * Sends only the token header, with no query map or body. The payload is one UserInfoDeposit
     * inside ResultDataVo rather than a paged list.
     */
    @GET("user/detail")
    Observable<ResultDataVo<UserInfoDeposit>> getUserDetail(@Header("X-Atayun-Token") String token);

    //获取App配置
    @GET("noAuth/config/list")
    Observable<ResultDataVo<AppConfig>> getAppConfig(@HeaderMap Map<String,String> headers);

    //google 登录注册
    @POST("noAuth/google/login")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> loginWithGoogle(@HeaderMap Map<String,String> headers,
                                                 @Body RequestBody body);

    //facebook登录注册
    @POST("noAuth/fb/login")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<UserToken>> loginWithFacebook(@HeaderMap Map<String,String> headers,
                                      @Body RequestBody body);

    //获取账单分页列表
    @GET("user/pageBills")
    Observable<ResultDataPageVo<List<CapitalInfo>>> getUserBills(@Header("X-Atayun-Token") String token,
                                 @QueryMap HashMap<String, Object> params);

    //获取信用卡信息
    @GET("pay/omise/card/list")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> getOmiseCardList(@Header("X-Atayun-Token") String token);

    //更新信用卡信息
    @POST("pay/omise/card/update")
    @Headers("Content-Type:application/json")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> updateOmiseCard(@Header("X-Atayun-Token") String token,
                                @Body RequestBody body);

    //删除信用卡信息
    @POST("pay/omise/card/delete")
    @Headers("Content-Type:application/json")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> deleteOmiseCard(@Header("X-Atayun-Token") String token,
                                                               @Body RequestBody body);

    //获取Stripe微信支付的QrPayUrl
    @POST("pay/stripeWechatPay")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<StripPayInfo>> createStripeWechatPay(@Header("X-Atayun-Token") String token,
                                                          @Body RequestBody body);


    //查询Pay Now支付状态
    @GET("/pay/ocbc/query")
    Observable<ResultDataVo<PayNowStatus>> queryPayNowStatus(@Header("X-Atayun-Token") String token,
                                                      @QueryMap HashMap<String, Object> params);

    //添加信用卡信息
    @POST("pay/omise/card/add")
    @Headers("Content-Type:application/json")
    Observable<ResultDataPageVo<List<CreditCardInfo>>> addOmiseCard(@Header("X-Atayun-Token") String token,
                                   @Body RequestBody body);

    //创建Omise的charge
    @POST("pay/omise/charge")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<OmisePayInfo>> createOmiseCharge(@Header("X-Atayun-Token") String token,
                                       @Body RequestBody body);

    //获取Omise的charge
    @GET("pay/omise/charge")
    Observable<ResultDataVo<OmisePayInfo>> getOmiseCharge(@Header("X-Atayun-Token") String token,
                                          @QueryMap HashMap<String, String> params);


    //检查手机号
    @POST("pay/checkMobile")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> checkMobile(@Header("X-Atayun-Token") String token,
                           @Body RequestBody body);

    //获取临时的扫码支付二维码
    @POST("pay/ocbc/payNowQr")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<PayNowPayInfo>> createPayNowQr(@Header("X-Atayun-Token") String token,
                                              @Body RequestBody body);

    //dbs支付接口
    @POST("pay/dbs/pay")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<DbsPayRespBean>> payDbs(@Header("X-Atayun-Token") String token,
                             @Body RequestBody body);

    /**
     * Uses POST with a JSON body even though it returns data. Its payload is a concrete ArrayList
     * inside ResultDataVo, unlike the Omise card lists, which come as List inside
     * ResultDataPageVo, so it is read through the non-paged wrapper.
     */
    @POST("pay/checkout/cards")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getCheckoutCards(
            @Header("X-Atayun-Token") String token,
            @Body RequestBody body);

    /**
     * Posts a JSON body built by the caller to pay/checkout/payments and returns a single
     * CheckoutPayResultInfo. Nothing here ties it to getCheckoutCards, so any card reference must
     * be placed in the body by the caller.
     */
    @POST("pay/checkout/payments")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CheckoutPayResultInfo>> createCheckoutPayment(
            @Header("X-Atayun-Token") String token,
            @Body RequestBody body);

    /**
     * Returns a bare ResultVo with no data payload, so success can only be read from the wrapper
     * itself. Its path differs from getCheckoutCards only by the trailing delete segment.
     */
    @POST("pay/checkout/cards/delete")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> deleteCheckoutCard(
            @Header("X-Atayun-Token") String token,
            @Body RequestBody body);

    //***************************************************************************************************//
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////车辆锁车模块///////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //获取附近可租车的parking area
    @GET("noAuth/lock/nearby")
    Observable<ResultDataVo<NearLockParkInfo>> getNearbyLocks(
            @HeaderMap Map<String,String> headers,
                                  @QueryMap HashMap<String, String> params);

    /**
     * Sits under the noAuth prefix like getNearbyLocks, so it takes a header map instead of the
     * token. Its query values are Strings, whereas getNearbyCdbShops accepts Object values that
     * Retrofit converts to text.
     */
    @GET("noAuth/parking/family/nearby")
    Observable<ResultDataPageVo<List<ParkAreaInfo>>> getNearbyParkingFamily(
            @HeaderMap Map<String,String> headers,
            @QueryMap HashMap<String, String> params);

    //获取附近cdb shop
    @GET("noAuth/cdb/shop/nearby")
    Observable<ResultDataPageVo<List<CdbJg>>> getNearbyCdbShops(
            @HeaderMap Map<String,String> headers,
                                      @QueryMap HashMap<String, Object> params);


    //获取附近Parking Coordinate
    @GET("parking/coordinate")
    Observable<ResultDataVo<ParkingMarkerGuideInfo>> getParkingCoordinate(@Header("X-Atayun-Token") String token,
                                     @QueryMap HashMap<String, Object> params);

    /**
     * Query values are typed as String, so numeric parameters must be formatted by the caller
     * before they go into the map. The result is one LockInfo.
     */
    @GET("lock/info")
    Observable<ResultDataVo<LockInfo>> getLockInfo(@Header("X-Atayun-Token") String token,
                              @QueryMap HashMap<String, String> params);

    /**
     * Command details travel only in the JSON body. The call returns ResultVo without data, so any
     * resulting lock state has to be fetched separately, for example with getLockInfo.
     */
    @POST("lock/command")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> sendLockCommand(@Header("X-Atayun-Token") String token,
                                   @Body RequestBody body);

    /**
     * Has the same shape as sendLockCommand: a JSON body built by the caller is posted to
     * lock/forceEnd, and the reply is a ResultVo with no data payload.
     */
    @POST("lock/forceEnd")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> forceEndLock(@Header("X-Atayun-Token") String token,
                                  @Body RequestBody body);


    //查看行程appeal状态
    @GET("lock/trip/appeal/check")
    Observable<ResultDataVo<ParkingAppealResult>> checkTripAppeal(@Header("X-Atayun-Token") String token,
                            @QueryMap HashMap<String, Object> params);


    /**
     * Reads a TripReportIssueRecord through the user/reportIssue/getByTripId path. The interface
     * fixes no parameter names, so the trip identifier has to be put in the query map under the
     * key the server expects.
     */
    @GET("user/reportIssue/getByTripId")
    Observable<ResultDataVo<TripReportIssueRecord>> getTripReportIssue(
            @Header("X-Atayun-Token") String token,
            @QueryMap HashMap<String, Object> params);


    /**
     * Returns one SpecifiedTripInfo inside ResultDataVo. Like getLockInfo it takes String-valued
     * query parameters, unlike getTripPath and checkTripAppeal, which accept Object values.
     */
    @GET("lock/tripWithLock")
    Observable<ResultDataVo<SpecifiedTripInfo>> getTripWithLock(
            @Header("X-Atayun-Token") String token,
            @QueryMap HashMap<String, String> params);


    //获取行程轨迹
    @GET("lock/trip/path")
    Observable<ResultDataVo<TravelPathInfo>> getTripPath(@Header("X-Atayun-Token") String token,
                                       @QueryMap HashMap<String, Object> params);

    //分享行程完成
    @POST("lock/trip/share/complete")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> completeTripShare(@Header("X-Atayun-Token") String token,
                                @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path prefix in
     * the base URL is dropped for this call; queryPayNowStatus behaves the same way.
     */
    @GET("/parking/nearest")
    Observable<ResultDataVo<NearestParkingAreaInfoBean>> getNearestParkingArea(@Header("X-Atayun-Token") String token,
                                             @QueryMap HashMap<String, Object> params);

    //停车扫码
    @POST("parking/scanCode")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> scanParkingCode(@Header("X-Atayun-Token") String token,
                                   @Body RequestBody body);

    //ride history部分
    //提起appeal
    @POST("lock/trip/appeal")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> submitTripAppeal(@Header("X-Atayun-Token") String token,
                                    @Body RequestBody body);

    //提起appeal
    @POST("parking/appeal")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> submitParkingAppeal(@Header("X-Atayun-Token") String token,
                                   @Body RequestBody body);


    //更新行程的TpTime
    @POST("lock/trip/updateTpTime")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> updateTripTpTime(@Header("X-Atayun-Token") String token,
                                     @Body RequestBody body);

    /*********************** cdb部分 ****************************/
    //获取cdb shop信息
    @GET("cdb/shop/query")
    Observable<ResultDataVo<CdbShopInfo>> getCdbShop(@Header("X-Atayun-Token") String token,
                                       @QueryMap HashMap<String, Object> params);

    //CDB租借
    @POST("cdb/rent")
    @Headers("Content-Type:application/json")
    Observable<ResultDataVo<CdbOrderInfo>> rentCdb(@Header("X-Atayun-Token") String token,
                                   @Body RequestBody body);

    //检查是否领取年卡
    @POST("user/checkYearCard")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> checkYearCard(@Header("X-Atayun-Token") String token,
                                    @Body RequestBody body);


    //获取store信息
    @GET("store/user/getStoreById")
    Observable<ResultDataVo<CoffeeShopInfoBean>> getStoreById(@Header("X-Atayun-Token") String token,
                                      @QueryMap HashMap<String, Object> params);

    //支付store订单
    @POST("shop/order/pay")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> payShopOrder(@Header("X-Atayun-Token") String token,
                                 @Body RequestBody body);

    /**
     * A GET with query parameters that returns an UnderWriteOffExportBean inside ResultDataVo
     * rather than a file stream. Raw file bytes come from downloadFile instead, which takes a full
     * URL.
     */
    @GET("store/admin/export")
    Observable<ResultDataVo<UnderWriteOffExportBean>> exportStoreRedeem(@Header("X-Atayun-Token") String token,
                                   @QueryMap HashMap<String, Object> params);

    /**
     * Returns a single UnderWriteRecordBean, not a list. The counting criteria are whatever the
     * caller places in the query map.
     */
    @GET("store/admin/getStoreRedeemCount")
    Observable<ResultDataVo<UnderWriteRecordBean>> getStoreRedeemCount(@Header("X-Atayun-Token") String token,
                                           @QueryMap HashMap<String, Object> params);

    /**
     * The only store/admin endpoint returning ResultDataPageVo, so paging parameters go into the
     * query map and the items arrive as a List of UnderWriteInfoBean.
     */
    @GET("store/admin/pageUserRedeem")
    Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> pageUserRedeem(@Header("X-Atayun-Token") String token,
                                           @QueryMap HashMap<String, Object> params);

    /**
     * Store changes are sent whole in the JSON body, and the bare ResultVo reply carries no store
     * data. Callers needing fresh values re-read them, for example with getStoreById.
     */
    @POST("store/admin/updateStore")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> updateStore(@Header("X-Atayun-Token") String token,
                                                             @Body RequestBody body);

    /**
     * Returns one UnderWriteDetail, where pageUserRedeem returns a page of UnderWriteInfoBean;
     * both use the Object-valued query map.
     */
    @GET("store/admin/getStoreRedeem")
    Observable<ResultDataVo<UnderWriteDetail>> getStoreRedeem(@Header("X-Atayun-Token") String token,
                                              @QueryMap HashMap<String, Object> params);

    /**
     * Posts a JSON body built by the caller to store/admin/redeem and returns ResultVo with no
     * data. Any updated count has to be fetched again, for example through getStoreRedeemCount.
     */
    @POST("store/admin/redeem")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> redeemStore(@Header("X-Atayun-Token") String token,
                           @Body RequestBody body);

/**
 * ******************** Ride Pass部分 *****************************
 */
    //获取Ride Pass列表
    @GET("pass/list")
    Observable<ResultDataVo<RidePassCard>> getPassList(@Header("X-Atayun-Token") String token,@QueryMap HashMap<String, Object> params);


    //购买Ride Pass
    @POST("pass/buy")
    @Headers("Content-Type:application/json")
    Observable<ResultVo> buyPass(@Header("X-Atayun-Token") String token, @Body RequestBody body);

/**
 * ******************** Ride Pass部分 结束****************************
 */


    //上传获取预签名Url
    @GET("upload/preSignedUrl")
    Observable<ResultDataPageVo<List<UploadUrlInfo>>> getPresignedUploadUrl(@Header("X-Atayun-Token") String token,
                                              @QueryMap HashMap<String, Object> params);

    //上传文件
    @Headers("Connection:close")
    @PUT
    Observable<ResponseBody> uploadFile(@Header("Content-Type") String contentType, @Url String path,
                                      @Body RequestBody requestBody);


    //下载文件
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl, @Header("X-Atayun-Token") String token);


}
