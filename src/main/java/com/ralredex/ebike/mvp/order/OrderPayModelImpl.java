/*
 * Implements OrderPayModel by passing each call, with its arguments unchanged, to the API object
 * from RetrofitManager.getInstance().createEBikeApi() and returning that Observable directly. No
 * state is kept here, no schedulers are set and no errors are handled, so threading, subscription
 * and failure handling are left to whoever subscribes.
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
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class OrderPayModelImpl implements OrderPayModel {
    /**
     * The API object is fetched again on every call instead of being kept in a field, so this
     * class needs no constructor setup.
     */
    @Override
    public Observable<ResultVo> goBuyPass(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().goBuyPass(token,requestBody);
    }

    @Override
    public Observable<ResultDataVo<PayNowStatus>> getPayAnyOneResult(String token, HashMap<String, Object> data) {
        // The pay-anyone result query goes to the API's getPayNowResult endpoint, so both flows
        // share one status type, PayNowStatus.
        return RetrofitManager.getInstance().createEBikeApi().getPayNowResult(token,data);
    }

    @Override
    public Observable<ResultDataVo<PayNowPayInfo>> goPayNowPay(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().goPayNowPay(token,requestBody);
    }

    @Override
    public Observable<ResultDataVo<DbsPayRespBean>> goDbsPay(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().goDbsPay(token,requestBody);
    }

    @Override
    public Observable<ResultDataVo<StripPayInfo>> goStripeWxPay(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().goStripeWxPay(token,requestBody);
    }

    @Override
    public Observable<ResultVo> goBalancePayShopOrder(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().goBalancePayShopOrder(token,requestBody);
    }

    @Override
    public Observable<ResultDataPageVo<List<CouponApplyInfo>>> getSpecialCoupon(String token, HashMap<String, Object> data) {
        return RetrofitManager.getInstance().createEBikeApi().getSpecialCoupon(token, data);
    }

    @Override
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> getCreditCardList(String token) {
        // Only the token is sent, with no body or map, so the user's card list is selected by the
        // token alone.
        return RetrofitManager.getInstance().createEBikeApi().getCreditCardList(token);
    }

    @Override
    public Observable<ResultDataVo<CheckoutPayResultInfo>> checkoutPay(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().checkoutPay(token,requestBody);
    }

    @Override
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> addCredit(String token, RequestBody requestBody) {
        // Adding a card returns the same paged CreditCardInfo list type as getCreditCardList.
        return RetrofitManager.getInstance().createEBikeApi().addCredit(token,requestBody);
    }

    /**
     * The interface names this first parameter paySource, but here it is called token; either way
     * it goes to the API call as the first argument.
     */
    @Override
    public Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getLastCheckoutPayCardNew(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().getLastCheckoutPayCardNew(token,requestBody);
    }

    /**
     * omisePay and queryOmisePayResult both return OmisePayInfo, so the start of a payment and a
     * later status query can be handled with a single type.
     */
    @Override
    public Observable<ResultDataVo<OmisePayInfo>> omisePay(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().omisePay(token,requestBody);
    }

    @Override
    public Observable<ResultDataVo<OmisePayInfo>> queryOmisePayResult(String token, HashMap<String, String> data) {
        return RetrofitManager.getInstance().createEBikeApi().queryOmisePayResult(token, data);
    }
}
