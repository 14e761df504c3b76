/*
 * Gives the payment screens one method per payment backend call: Checkout card payment and saved
 * cards, Omise cards and charges, PayNow QR and status polling, DBS, Stripe, and order
 * confirmation or purchase. Each method fetches a fresh service from the ApiConfig singleton and
 * returns its Observable as is. It keeps no state and does no mapping, threading or error
 * handling, so the subscriber picks schedulers and reads the ResultVo wrappers.
 */
package com.ralredex.ebike.mvp.order;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class PayRepository {

    /**
     * Nothing is sent until the caller subscribes to the returned Observable; orderNo goes through
     * as is.
     */
    public Observable<ResultDataVo<CheckoutPayResultInfo>> checkoutPay(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .createCheckoutPayment(orderNo, param);
    }

    /**
     * Goes to the Omise card list endpoint, and the paged wrapper carries the cards.
     */
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> getCreditCards(String orderNo) {
        return ApiConfig.getInstance()
                .createService()
                .getOmiseCardList(orderNo);
    }

    public Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getCheckoutCards(String orderNo,
                                                                                   RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .getCheckoutCards(orderNo, param);
    }

    public Observable<ResultDataVo<PayNowStatus>> getPayNowStatus(String orderNo,
                                                                       HashMap<String, Object> param) {
        return ApiConfig.getInstance()
                .createService()
                .queryPayNowStatus(orderNo, param);
    }

    /**
     * The endpoint is payShopOrder, so confirming an order here means paying for a shop order.
     */
    public Observable<ResultVo> confirmOrder(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .payShopOrder(orderNo, param);
    }

    /**
     * The endpoint is buyPass, so the submitted order is a pass purchase.
     */
    public Observable<ResultVo> submitOrder(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .buyPass(orderNo, param);
    }

    public Observable<ResultDataVo<DbsPayRespBean>> dbsPay(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .payDbs(orderNo, param);
    }

    public Observable<ResultDataVo<PayNowPayInfo>> payNowPay(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .createPayNowQr(orderNo, param);
    }

    /**
     * Goes to the Stripe WeChat Pay creation endpoint, not a plain card charge.
     */
    public Observable<ResultDataVo<StripPayInfo>> stripePay(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .createStripeWechatPay(orderNo, param);
    }

    /**
     * Omise charge built from a JSON or other RequestBody body.
     */
    public Observable<ResultDataVo<OmisePayInfo>> omisePay(String orderNo, RequestBody param) {
        return ApiConfig.getInstance()
                .createService()
                .createOmiseCharge(orderNo, param);
    }

    /**
     * Same OmisePayInfo result as omisePay, but the parameters go as a string map to
     * getOmiseCharge instead of a body.
     */
    public Observable<ResultDataVo<OmisePayInfo>> omisePayWithFields(String orderNo,
                                                                     HashMap<String, String> param) {
        return ApiConfig.getInstance()
                .createService()
                .getOmiseCharge(orderNo, param);
    }
}
