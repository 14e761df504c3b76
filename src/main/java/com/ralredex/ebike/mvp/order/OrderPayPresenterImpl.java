/*
 * Turns payment choices on an order screen into backend requests and view callbacks. Each network
 * method checks that a view is attached, that the network is up and that a login token exists. It
 * then shows progress, builds a request body where one is needed and calls orderPayModel. When the
 * response arrives it hides progress and routes the numeric result code to an OrderPayView method.
 * The pay-way helpers keep one checked PayWayBean in a list owned by the caller:
 * handlePayItemClick sets the flag, and payOrder reads it through getSelectPayWay to choose which
 * view action to start. Google Pay runs as a two-step chain, checkGooglePayReady then
 * continueGooglePay, and both steps share the lazily built paymentsClient. The last methods only
 * send analytics events keyed by scene numbers.
 */
package com.ralredex.ebike.mvp.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayWayBean;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.bean.data.pay.BasePayParam;
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;
import com.ralredex.ebike.bean.data.pay.DbsPayParam;
import com.ralredex.ebike.bean.data.pay.OmisePayParam;
import com.ralredex.ebike.bean.data.pay.PayNowPayParam;
import com.ralredex.ebike.bean.data.pay.StripePayParam;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.PayWaysDataManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import app.config2.PayMethod;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network methods share one template: attach and network checks, token lookup, showPb, a
 * request through orderPayModel, then hidePb followed by dispatch on the result code in onSuccess,
 * or a toast and usually a fail callback in failure. When editing one payment path, keep hidePb
 * ahead of the dispatch so progress clears on every attached outcome.
 */
public class OrderPayPresenterImpl extends MvpPresenter<OrderPayView> implements OrderPayPresenter {

    /**
     * Created once in the constructor. Every network method in this class gets its request
     * Observable from this model, so no method needs a null check on it.
     */
    public OrderPayModelImpl orderPayModel;
    /**
     * Stays null until checkGooglePayReady first needs it. After that it is reused for later
     * readiness checks and for loadPaymentData in continueGooglePay, which does nothing while the
     * field is still null.
     */
    public PaymentsClient paymentsClient;

    /**
     * Only the model is created here. paymentsClient is left null and is built on the first Google
     * Pay use from the presenter's context.
     */
    public OrderPayPresenterImpl(OrderPayView baseView) {
        super(baseView);
        orderPayModel = new OrderPayModelImpl();
    }


    /**
     * Loads the saved credit cards. Code 0 hands the page data to getCreditCardsSuccess and code 3
     * goes to tokenInvalid. Any other code goes to defaultHandle and then getCreditCardsFail. A
     * transport failure shows the exception message before calling the same fail callback.
     */
    @Override
    public void getCreditList() {
        if (!isAttach()) {
            return;
        }
        // Offline requests stop here with a toast and no fail callback, so the view keeps whatever
        // state it already had. Most methods below follow the same rule.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        // The token is read from EbikeLoginManager at call time. If it is empty, the method
        // returns before progress is shown, so no hidePb is owed on that path and the view gets no
        // call at all.
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Progress appears only after every guard has passed. Each attached response or failure
        // below hides it again.
        getBaseView().showPb("");
        // The view is cast to LifecycleOwner to bind the subscription. An OrderPayView that is not
        // also a LifecycleOwner throws ClassCastException at this point.
        orderPayModel
                .getCreditCardList(token)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> resultPageVo) {
                        // The response can arrive after the screen has detached, so the view is
                        // checked again first. A detached view gets no callback at all, not even
                        // hidePb.
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();

                        if (resultPageVo.getCode() == 0) {
                            getBaseView().getCreditCardsSuccess(resultPageVo.getData());

                        } else if (resultPageVo.getCode() == 3) {
                            // Code 3 skips getCreditCardsFail. Only unrecognised codes and
                            // transport failures end in that callback.
                            getBaseView().tokenInvalid(resultPageVo.getMsg());
                        } else {
                            getBaseView().defaultHandle(resultPageVo.getCode(), resultPageVo.getMsg());
                            getBaseView().getCreditCardsFail();
                        }
                    }

                    @Override
                    public void failure(Throwable ex) {
                        if (!isAttach()) {
                            return;
                        }
                        // The failure path mirrors the unknown-code path, with the exception
                        // message shown in place of defaultHandle.
                        getBaseView().hidePb();
                        getBaseView().showToast(ex.getMessage());
                        getBaseView().getCreditCardsFail();
                    }
                });

    }


    /**
     * checkout http pay params
     *
     * @param checkoutParam params
     */
    @Override
    public void checkoutPay(CheckoutPayParam checkoutParam) {
        // Charges a card described by checkoutParam. Only the login token check, the network check
        // and the attach check can stop it before progress is shown.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        // The login token is passed to the model as its own argument and never goes into the JSON
        // body. The "token" key written further down holds checkoutParam's own value, which is a
        // separate thing.
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        // The body is built inside the try, so a JSONException from any put, or any other
        // exception raised up to subscribe, is caught at the bottom and does not reach the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            // type, amount and auto are always written. The value of auto comes from
            // getPassAutoRenew.
            jsonObject.put("type", checkoutParam.getType());
            jsonObject.put("amount", checkoutParam.getAmount());
            jsonObject.put("auto", checkoutParam.getPassAutoRenew());
            // Optional strings are written only when TextUtils.isEmpty is false, so a null or
            // empty value leaves the key out of the body entirely.
            if (!TextUtils.isEmpty(checkoutParam.getAdditional())) {
                jsonObject.put("additional", checkoutParam.getAdditional());
            }
            // couponId is written only when it is positive. For example, 12 becomes "couponId":12,
            // while 0 or a negative id sends no key.
            if (checkoutParam.getCouponId() > 0) {
                jsonObject.put("couponId", checkoutParam.getCouponId());
            }
            if (!TextUtils.isEmpty(checkoutParam.getCardId())) {
                jsonObject.put("cardId", checkoutParam.getCardId());
            }
            if (!TextUtils.isEmpty(checkoutParam.getToken())) {
                jsonObject.put("token", checkoutParam.getToken());
            }
            // The value from getCardBin is sent under the key "bin".
            if (!TextUtils.isEmpty(checkoutParam.getCardBin())) {
                jsonObject.put("bin", checkoutParam.getCardBin());
            }
            if (!TextUtils.isEmpty(checkoutParam.getSource())) {
                jsonObject.put("source", checkoutParam.getSource());
            }

            // The nested "other" object is added only when the chargeForOthersFeature region flag
            // is on and both cc and mobile are non-empty. With cc set but mobile empty, the whole
            // object is skipped rather than sent half filled.
            BasePayParam.Other other = checkoutParam.getOther();
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                    && other != null && !TextUtils.isEmpty(other.getCc())
                    && !TextUtils.isEmpty(other.getMobile())) {
                // cc and mobile sit inside their own JSON object under "other", not at the top
                // level of the body.
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", other.getCc());
                otherObject.put("mobile", other.getMobile());
                jsonObject.put("other", otherObject);
            }

            // The JSON text becomes an OkHttp request body typed application/json.
            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param", "changePwd--postBody=" + jsonObject.toString());
            orderPayModel
                    .checkoutPay(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultDataVo<CheckoutPayResultInfo>>() {
                                @Override
                                public void onSuccess(
                                        ResultDataVo<CheckoutPayResultInfo> resultDataVo) {
                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    // Codes are checked in this order: 0 goes to
                                    // checkoutPaySuccess; 3 to tokenInvalid; 3500 to
                                    // checkoutPaySuccess3DS; 3039 to partnerCouponPayTimeout;
                                    // anything else to defaultHandle and then checkoutPayFail.
                                    if (resultDataVo.getCode() == 0) {
                                        getBaseView().checkoutPaySuccess(resultDataVo.getData());

                                    } else {
                                        if (resultDataVo.getCode() == 3) {
                                            getBaseView().tokenInvalid(resultDataVo.getMsg());

                                        } else if (resultDataVo.getCode() == 3500) {
                                            // Code 3500 passes the same data payload as code 0,
                                            // but to the 3DS success callback instead.
                                            getBaseView()
                                                    .checkoutPaySuccess3DS(resultDataVo.getData());

                                        } else if (resultDataVo.getCode() == 3039) {

                                            getBaseView()
                                                    .partnerCouponPayTimeout(resultDataVo.getMsg());
                                        } else {
                                            getBaseView()
                                                    .defaultHandle(
                                                            resultDataVo.getCode(),
                                                            resultDataVo.getMsg());
                                            getBaseView().checkoutPayFail();
                                        }
                                    }
                                }

                                // Errors reported through BaseObserver.failure end in
                                // checkoutPayFail, the same terminal callback an unrecognised code
                                // reaches.
                                @Override
                                public void failure(Throwable ex) {
                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                    getBaseView().checkoutPayFail();
                                }
                            });

        } catch (Exception e) {
            // Only exceptions raised while building the body or subscribing arrive here.
            // Response-side errors go to failure above.
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void getPayAnyOneResult(String orderId) {
        // Queries the result of a PayAnyOne order by orderId. An empty orderId returns with no
        // view call at all.
        if (!isAttach()) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            // This is the only offline path in the class that also calls a fail callback after the
            // toast, so payAnyOneQueryFail fires even though no request was made.
            getBaseView().payAnyOneQueryFail();
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        // The orderId travels in a HashMap handed to the model, not in a JSON body. How the map is
        // encoded is decided inside the model.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        orderPayModel
                .getPayAnyOneResult(token, params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(
                        new BaseObserver<ResultDataVo<PayNowStatus>>() {
                            @Override
                            public void onSuccess(ResultDataVo<PayNowStatus> resultDataVo) {
                                // This subscription is bound with bindLifecycle2, as in the
                                // payment calls, while getCreditList uses bindLifecycle.
                                if (!isAttach()) {
                                    return;
                                }
                                getBaseView().hidePb();

                                // Code 0 passes the PayNowStatus to payAnyOneQuerySuccess and code
                                // 3 goes to tokenInvalid. Any other code goes to defaultHandle and
                                // then payAnyOneQueryFail.
                                int code = resultDataVo.getCode();
                                if (code == 0) {
                                    getBaseView().payAnyOneQuerySuccess(resultDataVo.getData());

                                } else if (code == 3) {
                                    getBaseView().tokenInvalid(resultDataVo.getMsg());
                                } else {
                                    getBaseView()
                                            .defaultHandle(
                                                    resultDataVo.getCode(), resultDataVo.getMsg());
                                    getBaseView().payAnyOneQueryFail();
                                }
                            }

                            @Override
                            public void failure(Throwable ex) {
                                if (!isAttach()) {
                                    return;
                                }
                                getBaseView().hidePb();
                                getBaseView().showToast(ex.getMessage());
                                getBaseView().payAnyOneQueryFail();
                            }
                        });
    }

    @Override
    public void payNowPay(PayNowPayParam payNowPayParam) {
        // Requests PayNow payment info. The body has no auto or card fields. It always carries the
        // boolean deepLink flag, and on code 0 that flag also decides which success callback
        // receives the data.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", payNowPayParam.getType());
            // amount is written as returned by the param, with no check; a zero or negative amount
            // is still sent.
            jsonObject.put("amount", payNowPayParam.getAmount());
            if (!TextUtils.isEmpty(payNowPayParam.getAdditional())) {
                jsonObject.put("additional", payNowPayParam.getAdditional());
            }
            if (payNowPayParam.getCouponId() > 0) {
                jsonObject.put("couponId", payNowPayParam.getCouponId());
            }
            // deepLink is written unconditionally, whether true or false, so the body always
            // contains the flag.
            jsonObject.put("deepLink", payNowPayParam.getDeepLink());

            BasePayParam.Other other = payNowPayParam.getOther();
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                    && other != null && !TextUtils.isEmpty(other.getCc())
                    && !TextUtils.isEmpty(other.getMobile())) {
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", other.getCc());
                otherObject.put("mobile", other.getMobile());
                jsonObject.put("other", otherObject);
            }

            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param", "payNowPay--postBody=" + jsonObject.toString());
            orderPayModel
                    .goPayNowPay(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultDataVo<PayNowPayInfo>>() {
                                @Override
                                public void onSuccess(ResultDataVo<PayNowPayInfo> result) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    int code = result.getCode();
                                    if (code == 0) {
                                        // The same payNowPayParam captured when the body was built
                                        // picks the callback. deepLink true sends the
                                        // PayNowPayInfo to getPayPayAnyOneInfoSuccess, and false
                                        // sends it to getPayNowInfoSuccess. The parameter is
                                        // effectively final, which is what lets the anonymous
                                        // observer read it.
                                        if (payNowPayParam.getDeepLink()) {
                                            getBaseView().getPayPayAnyOneInfoSuccess(result.getData());
                                        }else {
                                            getBaseView().getPayNowInfoSuccess(result.getData());
                                        }
                                    } else {
                                        // Codes 3 and 3039 have their own callbacks and skip
                                        // getPayNowInfoFail. Only unknown codes and transport
                                        // failures end in that callback.
                                        if (code == 3) {
                                            getBaseView().tokenInvalid(result.getMsg());

                                        } else if (result.getCode() == 3039) {
                                            getBaseView()
                                                    .partnerCouponPayTimeout(result.getMsg());
                                        } else {
                                            getBaseView()
                                                    .defaultHandle(
                                                            result.getCode(), result.getMsg());
                                            getBaseView().getPayNowInfoFail();
                                        }
                                    }
                                }

                                @Override
                                public void failure(Throwable ex) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                    getBaseView().getPayNowInfoFail();
                                }
                            });
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void stripeWxPay(StripePayParam stripePayParam) {
        // Builds a body with type, amount and the optional additional, couponId and other fields,
        // then sends it through goStripeWxPay. This path has no fail callback: unknown codes reach
        // only defaultHandle, and a failure only shows a toast.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike checkoutPay, there is no auto, cardId, token, bin or source key in this body.
            jsonObject.put("type", stripePayParam.getType());
            jsonObject.put("amount", stripePayParam.getAmount());
            if (!TextUtils.isEmpty(stripePayParam.getAdditional())) {
                jsonObject.put("additional", stripePayParam.getAdditional());
            }
            if (stripePayParam.getCouponId() > 0) {
                jsonObject.put("couponId", stripePayParam.getCouponId());
            }

            BasePayParam.Other other = stripePayParam.getOther();
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                    && other != null && !TextUtils.isEmpty(other.getCc())
                    && !TextUtils.isEmpty(other.getMobile())) {
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", other.getCc());
                otherObject.put("mobile", other.getMobile());
                jsonObject.put("other", otherObject);
            }

            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));

            L.e("request_param", "stripeWxPay--postBody=" + jsonObject.toString());

            orderPayModel
                    .goStripeWxPay(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<StripPayInfo>>() {
                        @Override
                        public void onSuccess(ResultDataVo<StripPayInfo> result) {

                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();

                            // Dispatch works as follows: 0 goes to getStripePayInfoSuccess, 3 to
                            // tokenInvalid, 3039 to partnerCouponPayTimeout, and everything else
                            // to defaultHandle alone.
                            int code = result.getCode();
                            if (code == 0) {

                                getBaseView().getStripePayInfoSuccess(result.getData());

                            } else if (code == 3) {
                                getBaseView().tokenInvalid(result.getMsg());
                            } else if (result.getCode() == 3039) {
                                getBaseView()
                                        .partnerCouponPayTimeout(result.getMsg());
                            } else {
                                getBaseView().defaultHandle(result.getCode(), result.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable ex) {

                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            getBaseView().showToast(ex.getMessage());
                        }
                    });
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void goBalanceBuyShopProduct(String orderNo) {
        // Pays a shop order from the balance, sending only orderNo. orderNo is not checked. On
        // Android, JSONObject.put with a null value removes the key, so a null orderNo makes the
        // body an empty object.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject jsonObject = new JSONObject();
            // The order number is the whole body. Amount, coupon and other fields are not sent on
            // this path.
            jsonObject.put("orderNo", orderNo);
            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param", "goBalanceBuyShopProduct--postBody=" + jsonObject.toString());
            orderPayModel
                    .goBalancePayShopOrder(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultVo>() {
                                @Override
                                public void onSuccess(ResultVo resultVo) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    // On code 0 the server's message is shown as a toast before
                                    // buySuccess is called.
                                    if (resultVo.getCode() == 0) {
                                        getBaseView().showToast(resultVo.getMsg());
                                        getBaseView().buySuccess();

                                    } else {
                                        if (resultVo.getCode() == 3001) {
                                            // Code 3001 calls balanceNotEnough only, without
                                            // defaultHandle or buyFail. Code 3 goes to
                                            // tokenInvalid, and other codes go to defaultHandle
                                            // and then buyFail.
                                            getBaseView().balanceNotEnough();

                                        } else if (resultVo.getCode() == 3) {
                                            getBaseView().tokenInvalid(resultVo.getMsg());
                                        } else {
                                            getBaseView()
                                                    .defaultHandle(
                                                            resultVo.getCode(), resultVo.getMsg());
                                            getBaseView().buyFail();
                                        }
                                    }
                                }

                                @Override
                                public void failure(Throwable ex) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                    getBaseView().buyFail();
                                }
                            });

        } catch (JSONException e) {
            // Only JSONException is caught here, while several payment methods above catch
            // Exception. Any other runtime exception thrown while building or subscribing
            // therefore reaches the caller.
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void goBuyPass(int ridingCardId, int couponId, String cc, String mobile, boolean isAutoRenewal) {
        // Buys a riding pass by id. cc and mobile are passed directly as arguments rather than
        // through a BasePayParam.Other. Result handling matches goBalanceBuyShopProduct, including
        // the 3001 branch to balanceNotEnough.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject jsonObject = new JSONObject();
            // ridingCardId is always written, even 0 or negative, because there is no guard on it.
            jsonObject.put("ridingCardId", ridingCardId);
            // The auto-renew choice is written as a plain boolean under "auto".
            jsonObject.put("auto", isAutoRenewal);
            // JSONObject.put with null removes the key. For example, couponId 5 gives
            // "couponId":5, while couponId 0 or below leaves no couponId key in the body.
            if (couponId > 0) {
                jsonObject.put("couponId", couponId);
            } else {
                jsonObject.put("couponId", null);
            }

            // Follows the same "other" rule as the param-based methods, but tests the raw cc and
            // mobile arguments. Both must be non-empty and the region feature must be on.
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                && !TextUtils.isEmpty(cc) && !TextUtils.isEmpty(mobile)){
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", cc);
                otherObject.put("mobile", mobile);
                jsonObject.put("other", otherObject);
            }

            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param", "goBuyPass--postBody=" + jsonObject.toString());
            orderPayModel
                    .goBuyPass(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultVo>() {
                                @Override
                                public void onSuccess(ResultVo resultVo) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    if (resultVo.getCode() == 0) {
                                        // A successful purchase shows the server's message before
                                        // buySuccess, the same as the shop balance payment.
                                        getBaseView().showToast(resultVo.getMsg());
                                        getBaseView().buySuccess();

                                    } else {
                                        if (resultVo.getCode() == 3001) {
                                            getBaseView().balanceNotEnough();

                                        } else if (resultVo.getCode() == 3) {
                                            getBaseView().tokenInvalid(resultVo.getMsg());
                                        } else {
                                            getBaseView()
                                                    .defaultHandle(
                                                            resultVo.getCode(), resultVo.getMsg());
                                            getBaseView().buyFail();
                                        }
                                    }
                                }

                                @Override
                                public void failure(Throwable ex) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                    getBaseView().buyFail();
                                }
                            });

        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void goOmisePay(OmisePayParam omisePayParam) {
        // Sends an Omise charge. Besides the shared fields it can carry cardId, source and
        // trueMoneyPhoneNumber, each only when non-empty. There is no dedicated fail callback, so
        // unknown codes reach only defaultHandle and failures only a toast.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getBaseView().showPb("");

        try {
            JSONObject jsonObject = new JSONObject();
            // type and amount are always present. Every other key except auto depends on its value
            // being non-empty or, for couponId, positive.
            jsonObject.put("type", omisePayParam.getType());
            jsonObject.put("amount", omisePayParam.getAmount());
            // auto is written unconditionally here, as in checkoutPay and getLastCheckoutPayCard.
            jsonObject.put("auto", omisePayParam.getPassAutoRenew());

            if (!TextUtils.isEmpty(omisePayParam.getAdditional())) {
                jsonObject.put("additional", omisePayParam.getAdditional());
            }
            if (!TextUtils.isEmpty(omisePayParam.getCardId())) {
                jsonObject.put("cardId", omisePayParam.getCardId());
            }

            if (!TextUtils.isEmpty(omisePayParam.getSource())) {
                jsonObject.put("source", omisePayParam.getSource());
            }

            if (omisePayParam.getCouponId() > 0) {
                jsonObject.put("couponId", omisePayParam.getCouponId());
            }

            // The phone number key is added only for a non-empty value, so charges without one
            // omit it.
            if (!TextUtils.isEmpty(omisePayParam.getTrueMoneyPhoneNumber())) {
                jsonObject.put(
                        "trueMoneyPhoneNumber", omisePayParam.getTrueMoneyPhoneNumber());
            }

            BasePayParam.Other other = omisePayParam.getOther();
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                    && other != null && !TextUtils.isEmpty(other.getCc())
                    && !TextUtils.isEmpty(other.getMobile())) {
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", other.getCc());
                otherObject.put("mobile", other.getMobile());
                jsonObject.put("other", otherObject);
            }

            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param", "goOmisePay--postBody=" + jsonObject.toString());
            orderPayModel
                    .omisePay(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultDataVo<OmisePayInfo>>() {
                                @Override
                                public void onSuccess(ResultDataVo<OmisePayInfo> resultDataVo) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();

                                    if (resultDataVo.getCode() == 0) {
                                        OmisePayInfo omisePayInfo = resultDataVo.getData();
                                        // On code 0 the OmisePayInfo goes straight to
                                        // omisePaySuccess. A null data value would be passed
                                        // through as null.
                                        getBaseView().omisePaySuccess(omisePayInfo);

                                    } else {
                                        if (resultDataVo.getCode() == 3) {
                                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                                        } else if (resultDataVo.getCode() == 3039) {

                                            getBaseView()
                                                    .partnerCouponPayTimeout(resultDataVo.getMsg());
                                        } else {
                                            getBaseView()
                                                    .defaultHandle(
                                                            resultDataVo.getCode(),
                                                            resultDataVo.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void failure(Throwable ex) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                }
                            });
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * @param chargeId id
     */
    @Override
    public void queryOmisePayResult(String chargeId) {
        // Looks up an Omise charge by chargeId. chargeId is not checked for empty, so an empty id
        // is still sent in the map.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getBaseView().showPb("");
        HashMap<String, String> params = new HashMap<>();
        // The map is typed String to String, unlike the String to Object maps used by
        // getPayAnyOneResult and getCouponByRideCardId.
        params.put("chargeId", chargeId);
        orderPayModel
                .queryOmisePayResult(token, params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(
                        new BaseObserver<ResultDataVo<OmisePayInfo>>() {
                            @Override
                            public void onSuccess(ResultDataVo<OmisePayInfo> resultVo) {

                                if (!isAttach()) {
                                    return;
                                }
                                getBaseView().hidePb();
                                if (resultVo.getCode() == 0) {
                                    // Code 0 passes the OmisePayInfo to haveQueryOmisePay. Other
                                    // codes reach tokenInvalid or defaultHandle, and no fail
                                    // callback exists on this path.
                                    getBaseView().haveQueryOmisePay(resultVo.getData());

                                } else {
                                    if (resultVo.getCode() == 3) {
                                        getBaseView().tokenInvalid(resultVo.getMsg());

                                    } else {
                                        getBaseView()
                                                .defaultHandle(
                                                        resultVo.getCode(), resultVo.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void failure(Throwable ex) {

                                if (!isAttach()) {
                                    return;
                                }
                                getBaseView().hidePb();
                                getBaseView().showToast(ex.getMessage());
                            }
                        });
    }

    @Override
    public void getCouponByRideCardId(int ridingCardId, int currentUsePayType) {
        // Fetches coupons for a riding card, but only when currentUsePayType is 3.
        if (!isAttach()) {
            return;
        }
        // This check runs before the network check and before progress is shown. For example, a
        // type of 1 produces no view call at all.
        if (currentUsePayType != 3) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        // The riding card id is sent under the key "cardId".
        HashMap<String, Object> getSpecialCouponParams = new HashMap<>();
        getSpecialCouponParams.put("cardId", ridingCardId);
        orderPayModel
                .getSpecialCoupon(token, getSpecialCouponParams)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(
                        new BaseObserver<ResultDataPageVo<List<CouponApplyInfo>>>() {
                            @Override
                            public void onSuccess(ResultDataPageVo<List<CouponApplyInfo>> result) {

                                if (!isAttach()) {
                                    return;
                                }
                                getBaseView().hidePb();
                                if (result.getCode() == 0) {
                                    // The cast requires the deserialized list to be an ArrayList,
                                    // otherwise ClassCastException is thrown. A null data value
                                    // passes through the cast as null.
                                    ArrayList<CouponApplyInfo> list = (ArrayList<CouponApplyInfo>) result.getData();
                                    getBaseView().getSpecialCouponSuccess(list);

                                } else if (result.getCode() == 3) {
                                    getBaseView().tokenInvalid(result.getMsg());

                                } else if (result.getCode() == 3020) {
                                    // Code 3020 has its own callback, noGetSpecialCoupon. Any
                                    // other non-zero code except 3 goes straight to
                                    // getSpecialCouponFail, without defaultHandle.
                                    getBaseView().noGetSpecialCoupon();

                                } else {
                                    getBaseView().getSpecialCouponFail();
                                }
                            }

                            @Override
                            public void failure(Throwable ex) {

                                // Unlike the payment methods, a failure here shows no toast. Only
                                // getSpecialCouponFail is called.
                                if (!isAttach()) {
                                    return;
                                }
                                getBaseView().hidePb();
                                getBaseView().getSpecialCouponFail();
                            }
                        });
    }

    @Override
    public void getLastCheckoutPayCard(CheckoutPayParam payParam) {
        // Builds the same body as checkoutPay from a CheckoutPayParam, including auto and the card
        // fields. It posts to getLastCheckoutPayCardNew and expects a list of CheckoutCardInfo
        // back.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getBaseView().showPb("");

        try {
            // The keys and their conditions match checkoutPay step for step. A change to one body
            // usually needs the same change here to keep the two requests consistent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", payParam.getType());
            jsonObject.put("amount", payParam.getAmount());
            jsonObject.put("auto", payParam.getPassAutoRenew());
            if (!TextUtils.isEmpty(payParam.getAdditional())) {
                jsonObject.put("additional", payParam.getAdditional());
            }
            if (payParam.getCouponId() > 0) {
                jsonObject.put("couponId", payParam.getCouponId());
            }
            if (!TextUtils.isEmpty(payParam.getCardId())) {
                jsonObject.put("cardId", payParam.getCardId());
            }
            if (!TextUtils.isEmpty(payParam.getToken())) {
                jsonObject.put("token", payParam.getToken());
            }
            if (!TextUtils.isEmpty(payParam.getCardBin())) {
                jsonObject.put("bin", payParam.getCardBin());
            }

            if (!TextUtils.isEmpty(payParam.getSource())) {
                jsonObject.put("source", payParam.getSource());
            }

            BasePayParam.Other other = payParam.getOther();
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                    && other != null && !TextUtils.isEmpty(other.getCc())
                    && !TextUtils.isEmpty(other.getMobile())) {
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", other.getCc());
                otherObject.put("mobile", other.getMobile());
                jsonObject.put("other", otherObject);
            }

            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));

            L.e("request_param", "changePwd--postBody=" + jsonObject.toString());
            orderPayModel
                    .getLastCheckoutPayCardNew(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultDataVo<ArrayList<CheckoutCardInfo>>>() {
                                @Override
                                public void onSuccess(ResultDataVo<ArrayList<CheckoutCardInfo>>
                                                              resultDataVo) {
                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();

                                    // Code 0 hands the card list to getCheckoutCardList. There is
                                    // no fail callback, so other codes reach only defaultHandle
                                    // and failures only a toast.
                                    if (resultDataVo.getCode() == 0) {
                                        getBaseView().getCheckoutCardList(resultDataVo.getData());

                                    } else if (resultDataVo.getCode() == 3) {
                                        getBaseView().tokenInvalid(resultDataVo.getMsg());

                                    } else {
                                        getBaseView()
                                                .defaultHandle(
                                                        resultDataVo.getCode(),
                                                        resultDataVo.getMsg());
                                    }
                                }

                                @Override
                                public void failure(Throwable ex) {
                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                }
                            });
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void dbsPay(DbsPayParam payParam) {
        // Requests DBS payment info with the shared type, amount, additional, couponId and other
        // fields.
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject jsonObject = new JSONObject();
            // There is no auto, card or deepLink key in this body.
            jsonObject.put("type", payParam.getType());
            jsonObject.put("amount", payParam.getAmount());
            if (!TextUtils.isEmpty(payParam.getAdditional())) {
                jsonObject.put("additional", payParam.getAdditional());
            }
            if (payParam.getCouponId() > 0) {
                jsonObject.put("couponId", payParam.getCouponId());
            }

            BasePayParam.Other other = payParam.getOther();
            if (RegionConfigManager.getInstance().chargeForOthersFeature()
                    && other != null && !TextUtils.isEmpty(other.getCc())
                    && !TextUtils.isEmpty(other.getMobile())) {
                JSONObject otherObject = new JSONObject();
                otherObject.put("cc", other.getCc());
                otherObject.put("mobile", other.getMobile());
                jsonObject.put("other", otherObject);
            }

            RequestBody postBody =
                    RequestBody.create(
                            jsonObject.toString(), MediaType.parse("application/json"));
            L.e("request_param", "dbsPay--postBody=" + jsonObject.toString());
            orderPayModel
                    .goDbsPay(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(
                            new BaseObserver<ResultDataVo<DbsPayRespBean>>() {
                                @Override
                                public void onSuccess(ResultDataVo<DbsPayRespBean> result) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    int code = result.getCode();
                                    if (code == 0) {

                                        // Code 0 sends the DbsPayRespBean to getDbsPayInfoSuccess.
                                        // Codes 3 and 3039 have their own callbacks, and only
                                        // unknown codes and failures call getDbsPayInfoFail.
                                        getBaseView().getDbsPayInfoSuccess(result.getData());

                                    } else {
                                        if (code == 3) {
                                            getBaseView().tokenInvalid(result.getMsg());

                                        } else if (result.getCode() == 3039) {
                                            getBaseView()
                                                    .partnerCouponPayTimeout(result.getMsg());
                                        } else {
                                            getBaseView()
                                                    .defaultHandle(result.getCode(),
                                                            result.getMsg());
                                            getBaseView().getDbsPayInfoFail();
                                        }
                                    }
                                }

                                @Override
                                public void failure(Throwable ex) {

                                    if (!isAttach()) {
                                        return;
                                    }
                                    getBaseView().hidePb();
                                    getBaseView().showToast(ex.getMessage());
                                    getBaseView().getDbsPayInfoFail();
                                }
                            });
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * Does nothing. Subscriptions here are bound through RxLifecycleUtil when they are created,
     * and the Google Pay listeners check isAttach themselves.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 初始化支付方式列表
     *
     * @param context    上下文
     * @param mPayWayBeans 支付方式列表
     * @param scanType   支付场景
     */
    public void initPayWayList(Context context, double amount, ArrayList<PayWayBean> mPayWayBeans, int scanType, boolean isFifth) {
        // Replaces the contents of the caller's list in place rather than returning a new list, so
        // any view already holding mPayWayBeans sees the new items after its next refresh.
        mPayWayBeans.clear();
        // scanType 3, 7 or 8 asks PayWaysDataManager for the multi-select variant. For example,
        // scanType 7 gives multiSelect true and scanType 2 gives false. amount and isFifth are
        // passed through unchanged.
        boolean multiSelect = (scanType == 3 || scanType == 7 || scanType == 8);
        mPayWayBeans.addAll(PayWaysDataManager.getInstance().getPayWays(context, multiSelect, amount, isFifth));

    }


    /**
     * Called from handlePayItemClick for pass purchases. It returns false for the eight types in
     * the first group and the six in the second, each group with its own message. Any other type,
     * including Balance, OmiseCredit, CheckoutCredit and StripePay, returns true with no view
     * call.
     */
    public final boolean checkPayWayEligible(int payWay) {
        if (payWay == PayMethod.PayNow.getPayType()
                || payWay == PayMethod.PayNowA.getPayType()
                || payWay == PayMethod.PayAnyOne.getPayType()
                || payWay == PayMethod.GooglePaySG.getPayType()
                || payWay == PayMethod.StripeWxSG.getPayType()
                || payWay == PayMethod.FoMoWxSG.getPayType()
                || payWay == PayMethod.DBS.getPayType()
                || payWay == PayMethod.AsiaPayWx.getPayType()) {
            // The first group reports common_text_pwnoteligible through invalidPassRenew before
            // rejecting.
            getBaseView().invalidPassRenew(R.string.common_text_pwnoteligible);
            return false;
        } else if (payWay == PayMethod.AliPay.getPayType()
                || payWay == PayMethod.TrueMoney.getPayType()
                || payWay == PayMethod.Prompt.getPayType()
                || payWay == PayMethod.GooglePayTh.getPayType()
                || payWay == PayMethod.OmiseWx.getPayType()
                || payWay == PayMethod.AliA.getPayType()) {

            // The second group reports common_text_omisenoteligible instead. Both groups leave the
            // current selection unchanged because the caller returns early.
            getBaseView().invalidPassRenew(R.string.common_text_omisenoteligible);
            return false;
        }
        return true;
    }

    /**
     * 选择支付方式的点击事件
     *
     * @param prePosition 当前选中的支付方式
     * @param payList     支付方式列表
     * @param payFrom     支付场景
     */
    public void handlePayItemClick(Context context, int prePosition, ArrayList<PayWayBean> payList, int payFrom, boolean isPass) {
        // Guards run in this order: attach, index bounds, eligibility (only for payFrom 3 with
        // isPass), enable, already checked. Because eligibility runs before the enable test, a
        // disabled item that is also ineligible still shows the not-eligible message.
        if (!isAttach()) {
            return;
        }
        // prePosition must lie within 0 to size minus 1. For a list of 4, positions 0 to 3 are
        // accepted, while 4 or -1 return with no effect.
        if (payList == null || payList.isEmpty() || prePosition < 0 || prePosition >= payList.size()) {
            return;
        }
        // The bean is read from the list the view displays, so the flag changes below mutate the
        // same objects the view shows.
        PayWayBean currentWayBean = payList.get(prePosition);
        int payType1 = currentWayBean.getPayType();
        // Eligibility matters only when payFrom is 3 and isPass is true. Any other combination
        // skips the check, even for the same pay type.
        if (payFrom == 3 && isPass) {
            boolean isEligible = checkPayWayEligible(payType1);
            if (!isEligible) {
                return;
            }
        }

        //不可用
        if (!currentWayBean.getEnable()) {
            return;
        }
        // Tapping the item that is already selected returns early, so neither the list refresh nor
        // the analytics event fires twice for one selection.
        if (currentWayBean.getChecked()) {
            return;
        }
        // All flags are cleared before the tapped one is set, which leaves exactly one item
        // checked. getSelectPayWay relies on this by returning the first checked entry.
        int size = payList.size();
        for (int j = 0; j < size; j++) {
            payList.get(j).setChecked(false);
        }
        currentWayBean.setChecked(true);
        // The view is refreshed after the flags change, so the new selection appears only if the
        // view displays this same list object.
        getBaseView().notifyRefreshPayWayList();
        if (payFrom == 3) {//只有套餐购买的时候才做埋点
            logPaymentClick(context, currentWayBean.getPayType());
        }
    }

    /**
     * Starts payment for whichever item is checked. The confirm event is logged first, before the
     * selection is read, so it fires even when no branch below runs.
     */
    public void payOrder(ArrayList<PayWayBean> payWayList, double finalPrice, int payFrom) {
        logPaymentConfirm(payFrom);
        // -1 means nothing is checked. With a positive price no branch matches, and the method
        // ends without any view call.
        int selectPayWay = getSelectPayWay(payWayList);
        // The chosen type and price are logged before any branch runs, which helps trace why a
        // branch did or did not fire.
        LogUtil.getInstance().e("charge", "选中的支付方式 ----->" + selectPayWay + " ; 金额 ----->" + finalPrice);

        // Each provider branch also requires finalPrice > 0. A price at or below zero skips them
        // all and falls into the Balance branch at the end. For example, AliPay with finalPrice 0
        // goes through the balance path, not omiseAliPay.
        if (selectPayWay == PayMethod.OmiseCredit.getPayType() && finalPrice > 0) {
            // notifyPayFrom gets a value per group: 30 for OmiseCredit, CheckoutCredit, StripePay,
            // StripeWxSG, FoMoWxSG and AsiaPayWx; 0 for AliPay, AliA, TrueMoney, Prompt and
            // OmiseWx; 31 for PayNow, PayNowA, PayAnyOne and DBS; and 15 for the default balance
            // path.
            getBaseView().notifyPayFrom(30);
            logPayMethodSelected(payFrom, PayMethod.OmiseCredit.getPayMethodName());
            getBaseView().omiseCreditPay();
        } else if (selectPayWay == PayMethod.AliPay.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(0);
            logPayMethodSelected(payFrom, PayMethod.AliPay.getPayMethodName());
            getBaseView().omiseAliPay();
        } else if (selectPayWay == PayMethod.AliA.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(0);
            logPayMethodSelected(payFrom, PayMethod.AliA.getPayMethodName());
            getBaseView().omiseAliA();
        } else if (selectPayWay == PayMethod.TrueMoney.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(0);

            logPayMethodSelected(payFrom, PayMethod.TrueMoney.getPayMethodName());
            getBaseView().omiseTrueMoneyPay();
        } else if (selectPayWay == PayMethod.Prompt.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(0);
            logPayMethodSelected(payFrom, PayMethod.Prompt.getPayMethodName());
            getBaseView().omisePromptPay();
        } else if (selectPayWay == PayMethod.GooglePayTh.getPayType() && finalPrice > 0) {
            // Both Google Pay branches skip notifyPayFrom and the method log here.
            // continueGooglePay does both, but only after the readiness task completes
            // successfully.
            checkGooglePayReady(payFrom);
        } else if (selectPayWay == PayMethod.OmiseWx.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(0);
            logPayMethodSelected(payFrom, PayMethod.OmiseWx.getPayMethodName());
            getBaseView().omiseWxPay();
        } else if (selectPayWay == PayMethod.CheckoutCredit.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(30);

            logPayMethodSelected(payFrom, PayMethod.CheckoutCredit.getPayMethodName());
            getBaseView().checkoutCreditPay();
        } else if (selectPayWay == PayMethod.GooglePaySG.getPayType() && finalPrice > 0) {
            checkGooglePayReady(payFrom);
        } else if (selectPayWay == PayMethod.StripePay.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(30);

            logPayMethodSelected(payFrom, PayMethod.StripePay.getPayMethodName());
            getBaseView().stripCreditPay();
        } else if (selectPayWay == PayMethod.StripeWxSG.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(30);

            logPayMethodSelected(payFrom, PayMethod.StripeWxSG.getPayMethodName());
            getBaseView().stripWxPay();
        } else if (selectPayWay == PayMethod.FoMoWxSG.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(30);

            logPayMethodSelected(payFrom, PayMethod.FoMoWxSG.getPayMethodName());
            getBaseView().foMoWxPay();
        } else if (selectPayWay == PayMethod.AsiaPayWx.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(30);

            logPayMethodSelected(payFrom, PayMethod.AsiaPayWx.getPayMethodName());
            getBaseView().asiaWxPay();
        } else if (selectPayWay == PayMethod.PayNow.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(31);

            logPayMethodSelected(payFrom, PayMethod.PayNow.getPayMethodName());
            getBaseView().payNowPay();
        } else if (selectPayWay == PayMethod.PayNowA.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(31);

            logPayMethodSelected(payFrom, PayMethod.PayNowA.getPayMethodName());
            getBaseView().payNowPayA();
        } else if (selectPayWay == PayMethod.PayAnyOne.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(31);

            logPayMethodSelected(payFrom, PayMethod.PayAnyOne.getPayMethodName());
            getBaseView().payAnyOnePay();
        } else if (selectPayWay == PayMethod.DBS.getPayType() && finalPrice > 0) {
            getBaseView().notifyPayFrom(31);

            logPayMethodSelected(payFrom, PayMethod.DBS.getPayMethodName());
            getBaseView().dbsPay();
        } else if (selectPayWay == PayMethod.Balance.getPayType() || finalPrice <= 0) {
            // Scenes 7, 8 and 6 go to their own balance callbacks without notifyPayFrom or
            // logPayMethodSelected. Every other scene notifies 15, logs the Balance name and calls
            // balancePay.
            if (payFrom == 7) {
                getBaseView().balancePayForShop();
            } else if (payFrom == 8) {
                getBaseView().balancePayPartnerCoupon();
            } else if (payFrom == 6) {
                getBaseView().balancePayCdbDeposit();
            } else {
                getBaseView().notifyPayFrom(15);

                logPayMethodSelected(payFrom, PayMethod.Balance.getPayMethodName());
                getBaseView().balancePay();
            }

        }
    }

    /**
     * 核对google pay 是否可用
     *
     * @param payFrom
     */
    public final void checkGooglePayReady(int payFrom) {
        // First Google Pay step. It asks the Wallet client whether payment is possible, then hands
        // the same payFrom on to continueGooglePay from the task listener.
        if (!isAttach()) {
            return;
        }
        //google pay
        JSONObject isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        // When PaymentsUtil returns no readiness JSON, the method stops before progress is shown
        // or the client is created.
        if (isReadyToPayJson == null) {
            return;
        }
        // The client is created once, with the presenter's context, and kept in the field for
        // later readiness checks and for loadPaymentData.
        if (paymentsClient == null) {
            paymentsClient = PaymentsUtil.createPaymentsClient(getmContext());
        }
        // Progress stays up during the asynchronous query and is hidden in the listener, just
        // before continueGooglePay may show it again.
        getBaseView().showPb("");
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        // isReadyToPay returns a Task at once, and the outcome arrives later on the listener.
        Task<Boolean> task = paymentsClient.isReadyToPay(request);


        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // The view may have detached while the task ran. A detached view gets neither
                // hidePb nor the next step.
                if (!isAttach()) {
                    return;
                }
                getBaseView().hidePb();
                // A successfully completed task moves on to continueGooglePay. A failed one shows
                // the exception's text as a toast and stops.
                if (task.isSuccessful()) {
                    continueGooglePay(payFrom);
                } else {
                    L.e("google_pay", "isReadyToPay success ---------------------->" + task.getException());
                    getBaseView().showToast(task.getException().toString());
                }
            }
        });
    }

    /**
     * Returns the payType of the first checked item. For items [AliPay unchecked, Balance checked]
     * it returns Balance's payType.
     */
    public int getSelectPayWay(ArrayList<PayWayBean> payWayList) {
        // -1 is the result for a null or empty list and when no item is checked.
        int selectPayWay = -1;
        if (payWayList == null || payWayList.isEmpty()) {
            return selectPayWay;
        }
        // The loop breaks at the first checked item. If several were checked, only the earliest in
        // list order counts.
        for (int i = 0; i < payWayList.size(); i++) {
            PayWayBean payWayBean = payWayList.get(i);
            if (payWayBean.getChecked()) {
                selectPayWay = payWayBean.getPayType();
                break;
            }
        }
        return selectPayWay;
    }

    /**
     * Second Google Pay step. It does nothing unless paymentsClient exists and a view is attached.
     */
    public final void continueGooglePay(int payFrom) {
        L.e("google_pay", "isReadyToPay success ---------------------->");
        if (paymentsClient != null && isAttach()) {
            // The payment request JSON is built from the view's final price at this moment, not
            // from the price payOrder received. A null request stops before progress is shown.
            JSONObject object = PaymentsUtil.getPaymentDataRequest(getBaseView().getFinalPrice());

            if (object == null) {
                return;
            }
            // Progress, notifyPayFrom(0) and the method log happen only after a usable request
            // exists, so a null request leaves the view untouched.
            getBaseView().showPb("");
            getBaseView().notifyPayFrom(0);

            logPayMethodSelected(payFrom, PayMethod.GooglePaySG.getPayMethodName());
            PaymentDataRequest paymentDataRequest = PaymentDataRequest.fromJson(object.toString());
            // loadPaymentData completes asynchronously. Its result is handled in the listener
            // below, after another attach check.
            Task<PaymentData> task = paymentsClient.loadPaymentData(paymentDataRequest);

            task.addOnCompleteListener(new OnCompleteListener<PaymentData>() {
                @Override
                public void onComplete(@NonNull Task<PaymentData> task) {

                    if (!isAttach()) {
                        return;
                    }
                    // On success the PaymentData goes to handleGooglePayInitTokenSuccess.
                    // Otherwise the task's exception goes to handleGooglePayInitTokenFail. Both
                    // happen after hidePb.
                    getBaseView().hidePb();

                    if (task.isSuccessful()) {
                        getBaseView().handleGooglePayInitTokenSuccess(task.getResult());
                    } else {
                        getBaseView().handleGooglePayInitTokenFail(task.getException());
                    }
                }
            });
        }
    }

    /**
     * Always writes the chosen name to the charge log, but sends an analytics event only for
     * payFrom 2 or 3.
     */
    public final void logPayMethodSelected(int payFrom, String name) {
        LogUtil.getInstance().e("charge", "选中的支付方式名称 ----->" + name);
        // Each event carries a Bundle whose "method" key holds the name. Scenes 2 and 3 differ
        // only in the event name, and other scenes send nothing.
        if (payFrom == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("method", name);

            DataAnalysisServiceManager.getInstance().logEvent(getmContext(), "CLICK_BTU_PAYD_PAYMENT_BTN", bundle);

        } else if (payFrom == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("method", name);

            DataAnalysisServiceManager.getInstance().logEvent(getmContext(), "CLICK_BP_PAYMENT_BTN", bundle);
        }
    }

    /**
     * Maps a pay type to an event name for the click on an item. The Context comes from the caller
     * rather than getmContext.
     */
    public final void logPaymentClick(Context context, int payType) {
        String name = null;
        // CheckoutCredit and OmiseCredit share one event name and Balance has its own. Any other
        // type leaves name null.
        if (payType == PayMethod.CheckoutCredit.getPayType() || payType == PayMethod.OmiseCredit.getPayType()) {
            name = "PAYMENT_DETAILS_CREDIT_CARD_PAY";
        } else if (payType == PayMethod.Balance.getPayType()) {
            name = "PAYMENT_DETAILS_BALANCE_PAY";
        }

        // TextUtils.isEmpty treats the null name as empty, so unmapped pay types send no event and
        // need no separate check.
        if (!TextUtils.isEmpty(name)) {
            DataAnalysisServiceManager.getInstance().logEvent(context, name, null);
        }
    }

    /**
     * Sends a confirm event only for payFrom 2 or 3, each with its own name and no Bundle.
     * payOrder calls this for every confirm, so other scenes simply log nothing.
     */
    public final void logPaymentConfirm(int payFrom) {
        String name = null;
        if (payFrom == 2) {
            name = "PAYMENT_DETAILS_CONFIRM";
        } else if (payFrom == 3) {
            name = "PAYMENT_DETAILS_CONFIRM_PASS";
        }

        if (!TextUtils.isEmpty(name)) {
            DataAnalysisServiceManager.getInstance().logEvent(getmContext(), name, null);
        }
    }

    /**
     * Uses the same mapping shape as logPaymentConfirm, keyed by pageFrom. Values 2 and 3 each
     * send a back event with no Bundle, and any other value sends none.
     */
    public void handleBackBuriedPoint(int pageFrom) {
        String name = null;
        if (pageFrom == 2) {
            name = "PAYMENT_DETAILS_BACK_TOP_UP";
        } else if (pageFrom == 3) {
            name = "PAYMENT_DETAILS_BACK_PASS";
        }

        if (!TextUtils.isEmpty(name)) {
            DataAnalysisServiceManager.getInstance().logEvent(getmContext(), name, null);
        }
    }
}
