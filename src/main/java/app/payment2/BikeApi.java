/*
 * Thin wrapper whose methods each forward a token plus query map or request body to the service
 * object from ApiConfig.getInstance().createService() and return that service's RxJava Observable
 * unchanged. Callers such as PaymentPresenter apply schedulers, lifecycle binding and subscription
 * themselves.
 */
package app.payment2;

import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class BikeApi {

    /**
     * Forwards to the service method getUnusedPassCoupons; the reply is a paged wrapper around a
     * coupon list.
     */
    public Observable<ResultDataPageVo<List<CouponApplyInfo>>> getCouponApplyList(String token, HashMap<String, Object> params) {
        return ApiConfig.getInstance().createService().getUnusedPassCoupons(token, params);
    }

    /**
     * Forwards to getPassList; the reply wraps a single RidePassCard that holds the pass list.
     */
    public Observable<ResultDataVo<RidePassCard>> getRidePassCard(String token, HashMap<String, Object> params) {
        return ApiConfig.getInstance().createService().getPassList(token, params);
    }

    public Observable<ResultVo> checkMobile(String token, RequestBody requestBody) {
        return ApiConfig.getInstance().createService().checkMobile(token, requestBody);
    }

    /**
     * Calls the same service method as checkMobile; the requests differ only in the body the
     * caller builds, which PaymentPresenter gives an extra cardId entry.
     */
    public Observable<ResultVo> checkMobileWithCard(String token, RequestBody requestBody) {
        return ApiConfig.getInstance().createService().checkMobile(token, requestBody);
    }


    /**
     * Delegates to the service method getOmiseCharge. PaymentPresenter uses it both to submit a
     * charge and to query one, sending the same "chargeId" map.
     */
    public Observable<ResultDataVo<OmisePayInfo>> payOmiseCharge(String token, HashMap<String, String> params) {
        return ApiConfig.getInstance().createService().getOmiseCharge(token, params);
    }
}
