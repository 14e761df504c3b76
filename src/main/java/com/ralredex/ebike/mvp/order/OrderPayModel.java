/*
 * Declares the payment backend calls the order flow needs, each returning an RxJava Observable of
 * a server result wrapper: card lookups, card adding, pass purchase, PayNow, DBS, Stripe, balance,
 * coupon, checkout and Omise payments, plus result queries. OrderPayModelImpl supplies every call
 * through RetrofitManager.
 */
package com.ralredex.ebike.mvp.order;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public interface OrderPayModel {

    Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getLastCheckoutPayCardNew(String paySource, RequestBody requestBody);

    Observable<ResultDataPageVo<List<CreditCardInfo>>> addCredit(String token, RequestBody requestBody);

    Observable<ResultVo> goBuyPass(String token, RequestBody requestBody);

    /**
     * OrderPayModelImpl serves this pay-anyone result query with the API's getPayNowResult,
     * passing the data map through unchanged.
     */
    Observable<ResultDataVo<PayNowStatus>> getPayAnyOneResult(String token, HashMap<String, Object> data);

    Observable<ResultDataVo<PayNowPayInfo>> goPayNowPay(String token, RequestBody requestBody);
    Observable<ResultDataVo<DbsPayRespBean>> goDbsPay(String token, RequestBody requestBody);

    Observable<ResultDataVo<StripPayInfo>> goStripeWxPay(String token, RequestBody requestBody);

    Observable<ResultVo> goBalancePayShopOrder(String token, RequestBody requestBody);

    Observable<ResultDataPageVo<List<CouponApplyInfo>>> getSpecialCoupon(String token, HashMap<String, Object> data);

    /**
     * This is the only call that takes just the token, with no request body or map.
     */
    Observable<ResultDataPageVo<List<CreditCardInfo>>> getCreditCardList(String token);

    Observable<ResultDataVo<CheckoutPayResultInfo>> checkoutPay(String token, RequestBody requestBody);

    Observable<ResultDataVo<OmisePayInfo>> omisePay(String token, RequestBody requestBody);
    /**
     * Takes a String-to-String map, while getSpecialCoupon and getPayAnyOneResult take
     * String-to-Object maps.
     */
    Observable<ResultDataVo<OmisePayInfo>> queryOmisePayResult(String token, HashMap<String, String> data);
}
