/*
 * Drives an order's payment screen: it keeps a list of PayWayBean choices in step with the user's
 * selection, sends a confirmed payment to the matching PayView callback or to the Google Pay flow,
 * and posts payment requests to the backend through PayRepository. Most request methods run the
 * same steps: check the view is attached, check the network, read the session token, show a
 * dialog, build and log a JSON body (or a map for the lookups), then subscribe on an IO-to-main
 * scheduler bound to the view's lifecycle. ResultObserver callbacks hide the dialog and dispatch
 * on the response code to PayView methods. Google Pay takes two steps: checkGooglePayReady creates
 * the PaymentsClient and checks readiness, and only after that does startGooglePayment load the
 * payment data.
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
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import analytics.AnalyticsManager;
import app.common.CityConfig;
import app.common.PayWayProvider2;
import app.common.UserSession;
import app.util.Logger;
import app.mvp.base.PresenterBase;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;
import app.config2.PayMethod;
import app.util5.AppHelper;
import app.util5.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for PayView. Every asynchronous callback checks isViewAttached before touching the
 * view, because the view may detach while a request or a Google Pay task is still running. Each
 * request method casts the view to LifecycleOwner for AutoDispose, so any PayView used here must
 * also implement LifecycleOwner, or a ClassCastException is thrown.
 */
public class PaymentPresenter extends PresenterBase<PayView> {

    /**
     * Repository whose calls return the streams that the request methods compose, bind and
     * subscribe; it is created with the presenter and is public so it can be replaced.
     */
    public PayRepository api = new PayRepository();
    /**
     * Created lazily by checkGooglePayReady and reused afterwards; startGooglePayment returns at
     * once while this is still null, so the readiness check has to run first.
     */
    public PaymentsClient paymentsClient;

    public PaymentPresenter(PayView view) {
        super(view);
    }

    /**
     * Static wrapper that the readiness listener in checkGooglePayReady calls with
     * PaymentPresenter.this, which hands control to startGooglePayment with the same payTypeIndex.
     */
    public static void proceedGooglePay(PaymentPresenter presenter, int payTypeIndex) {
        presenter.startGooglePayment(payTypeIndex);
    }

    public void init() {

    }

    /**
     * Handles the confirm button. It logs the confirm event, reads the single checked pay type
     * from the list, and picks one branch in an if/else chain. Every branch except the last needs
     * payAmount > 0, so any amount of zero or less falls through to the Balance branch whatever
     * method is checked. If nothing is checked (type -1) and the amount is positive, no branch
     * matches and only the confirm event is logged.
     */
    public void submitPayment(ArrayList<PayWayBean> payWayBeans, double payAmount, int payTypeIndex) {

        // 下单按钮点击
        trackConfirmClick(payTypeIndex);

        // Returns the type of the first checked bean, or -1 when the list is null, empty or has
        // nothing checked.
        int payType = getCheckedPayType(payWayBeans);
        Logger.getInstance().log("charge", "选中的支付方式 ----->" + payType + " ; 金额 ----->" + payAmount);
        // Most branches follow one pattern: pass a method index to the view (30, 0, 31 or 15
        // depending on the branch), log a click event with the method's name, then call one view
        // callback that continues that method's flow on the screen.
        if (payType == PayMethod.OmiseCredit.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(30);
            trackPaymentClick(payTypeIndex, PayMethod.OmiseCredit.getPayMethodName());
            getView().showOmiseLoading();
        } else if (payType == PayMethod.AliPay.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.AliPay.getPayMethodName());
            getView().showPayLoading();
        } else if (payType == PayMethod.AliA.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.AliA.getPayMethodName());
            getView().onPayNowBack();
        } else if (payType == PayMethod.TrueMoney.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.TrueMoney.getPayMethodName());
            getView().onPayMethodChanged();
        } else if (payType == PayMethod.Prompt.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.Prompt.getPayMethodName());
            getView().onCheckoutRetry();
        } else if (payType == PayMethod.GooglePayTh.getPayType() && payAmount > 0) {
            // No index is set and no click is tracked here. startGooglePayment does both once the
            // readiness check succeeds, and GooglePaySG below takes the same route.
            checkGooglePayReady(payTypeIndex);
        } else if (payType == PayMethod.OmiseWx.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.OmiseWx.getPayMethodName());
            getView().onGooglePayReady();
        } else if (payType == PayMethod.LinePrompt.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.LinePrompt.getPayMethodName());
            getView().onPayTimeout();
        } else if (payType == PayMethod.MobileBankTh.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.MobileBankTh.getPayMethodName());
            getView().onCardSelectionDone();
        } else if (payType == PayMethod.LinePay.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.LinePay.getPayMethodName());
            getView().onLinePayClicked();
        } else if (payType == PayMethod.CheckoutCredit.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(30);
            trackPaymentClick(payTypeIndex, PayMethod.CheckoutCredit.getPayMethodName());
            getView().onPayCleanup();
        } else if (payType == PayMethod.GooglePaySG.getPayType() && payAmount > 0) {
            checkGooglePayReady(payTypeIndex);
        } else if (payType == PayMethod.StripePay.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(30);
            trackPaymentClick(payTypeIndex, PayMethod.StripePay.getPayMethodName());
            getView().onDbsRetry();
        } else if (payType == PayMethod.StripeWxSG.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(30);
            trackPaymentClick(payTypeIndex, PayMethod.StripeWxSG.getPayMethodName());
            getView().onCardsEmpty();
        } else if (payType == PayMethod.FoMoWxSG.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(30);
            trackPaymentClick(payTypeIndex, PayMethod.FoMoWxSG.getPayMethodName());
            getView().showCardList();
        } else if (payType == PayMethod.AsiaPayWx.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(30);
            trackPaymentClick(payTypeIndex, PayMethod.AsiaPayWx.getPayMethodName());
            getView().onPayNowFailed();
        } else if (payType == PayMethod.PayNow.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(31);
            trackPaymentClick(payTypeIndex, PayMethod.PayNow.getPayMethodName());
            getView().onPayStart();
        } else if (payType == PayMethod.PayNowA.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(31);
            trackPaymentClick(payTypeIndex, PayMethod.PayNowA.getPayMethodName());
            getView().hidePayButton();
        } else if (payType == PayMethod.PayAnyOne.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(31);
            trackPaymentClick(payTypeIndex, PayMethod.PayAnyOne.getPayMethodName());
            getView().onPayNowTimeout();
        } else if (payType == PayMethod.DBS.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(31);
            trackPaymentClick(payTypeIndex, PayMethod.DBS.getPayMethodName());
            getView().onPayNowSuccess();
        } else if (payType == PayMethod.VietQR.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.VietQR.getPayMethodName());
            getView().onCardAdded();
        } else if (payType == PayMethod.VietZaloPay.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.VietZaloPay.getPayMethodName());
            getView().showPayProcessing();
        } else if (payType == PayMethod.VietCredit.getPayType() && payAmount > 0) {
            getView().setPayMethodIndex(0);
            trackPaymentClick(payTypeIndex, PayMethod.VietCredit.getPayMethodName());
            getView().showDbsButton();
        } else if (payType == PayMethod.Balance.getPayType() || payAmount <= 0) {
            // For payTypeIndex 7, 8 and 6 a dedicated view callback runs with no method index and
            // no click tracking; every other index goes down the ordinary balance path below.
            if (payTypeIndex == 7) {
                getView().onDbsSuccess();
            } else if (payTypeIndex == 8) {
                getView().hideCardList();
            } else if (payTypeIndex == 6) {
                getView().onPayNowRetry();
            } else {
                getView().setPayMethodIndex(15);
                trackPaymentClick(payTypeIndex, PayMethod.Balance.getPayMethodName());
                getView().onNoCardSelected();
            }
        }
    }

    /**
     * Sends a Stripe-type payment request built from StripePayParam and passes the returned
     * StripPayInfo to the view. The subscription is disposed when the view's lifecycle reaches
     * destroy.
     */
    public void payStripeWx(StripePayParam params) {
        if (!isViewAttached()) {
            return;
        }

        // With no network the user sees a toast and no dialog is shown, so there is nothing to
        // hide afterwards.
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        // A missing token returns silently and comes before showDialog, so no progress dialog is
        // left showing.
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The dialog opened here is closed by hideProgress in both handleError and onSuccess of
        // the observer below.
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            // The promo fields go in first. Because JSONObject.put replaces an existing key, any
            // same-named key written below takes precedence over what addPromoInfo set.
            PayHelper.addPromoInfo(jsonObject,params.getType());
            jsonObject.put("type", params.getType());
            jsonObject.put("amount", params.getAmount());
            if (!TextUtils.isEmpty(params.getAdditional())) {
                jsonObject.put("additional", params.getAdditional());
            }
            // A coupon is sent only when its id is positive; 0 or a negative id leaves the key
            // out.
            if (params.getCouponId()>0){
                jsonObject.put("couponId", params.getCouponId());
            }
            BasePayParam.Other other = params.getOther();
            // The nested other object (cc and mobile) is added only when the city config enables
            // coupons, other is not null, and both strings are non-empty; if either is missing,
            // nothing is sent.
            if (CityConfig.getInstance().isCouponEnabled() && other != null) {
                if (!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("cc", other.getCc());
                    bodyJson.put("mobile", other.getMobile());
                    jsonObject.put("other", bodyJson);
                }
            }

            int yuuPoint = params.getYuuPoints();
            // Points go in only when there are at least 200; for example 150 is left out and 200
            // is sent.
            if (yuuPoint >= 200) {
                jsonObject.put("yuuPoints", yuuPoint);
            }
            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // The full request body is written to the tagged log before the call is made.
            LogUtils.logTagged("request_param", "stripeWxPay--postBody=" + jsonObject.toString());

            //1. call接口
            api.stripePay(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultDataVo<StripPayInfo>>() {

                        // A transport or parsing failure closes the dialog and shows the
                        // throwable's message as a toast; no other view state is reset on this
                        // path.
                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultDataVo<StripPayInfo> response) {
                            // The view may have been detached while the request was running, in
                            // which case the response is dropped.
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            int code = response.getCode();
                            // Response codes: 0 passes the data to the view, 3 shows the server
                            // message, 3039 shows it as an error message, and any other code goes
                            // to onError2 together with the message.
                            if (code == 0) {//成功
                                getView().showStripPayInfo(response.getData());
                            } else if (code == 3) {
                                getView().showMessage(response.getMsg());
                            } else if (response.getCode() == 3039) {
                                getView().showErrorMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }


    /**
     * Sends a checkout payment request that can carry a saved card id, a card token, a card bin
     * and a source. Unlike the Stripe and DBS requests it binds to the view lifecycle with
     * bindLifecycle instead of bindLifecycleOnDestroy, and its error paths call onPayReset so the
     * screen can be retried.
     */
    public void payWithCheckout(CheckoutPayParam params) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            PayHelper.addPromoInfo(jsonObject,params.getType());
            jsonObject.put("type", params.getType());
            jsonObject.put("amount", params.getAmount());
            // The auto flag is sent on every call, whether true or false, while most of the other
            // optional fields are sent only when they are non-empty.
            jsonObject.put("auto", params.getPassAutoRenew());
            if (!TextUtils.isEmpty(params.getAdditional())) {
                jsonObject.put("additional", params.getAdditional());
            }
            if (params.getCouponId()>0){
                jsonObject.put("couponId", params.getCouponId());
            }
            if (!TextUtils.isEmpty(params.getCardId())) {
                jsonObject.put("cardId", params.getCardId());
            }
            if (!TextUtils.isEmpty(params.getToken())) {
                jsonObject.put("token", params.getToken());
            }
            if (!TextUtils.isEmpty(params.getCardBin())) {
                jsonObject.put("bin", params.getCardBin());
            }
            if (!TextUtils.isEmpty(params.getSource())) {
                jsonObject.put("source", params.getSource());
            }

            int yuuPoint = params.getYuuPoints();
            if (yuuPoint >= 200) {
                jsonObject.put("yuuPoints", yuuPoint);
            }

            BasePayParam.Other other = params.getOther();
            if (CityConfig.getInstance().isCouponEnabled() && other != null) {
                if (!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("cc", other.getCc());
                    bodyJson.put("mobile", other.getMobile());
                    jsonObject.put("other", bodyJson);
                }
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // 日志中不输出卡 token
            JSONObject logJson = new JSONObject(jsonObject.toString());
            // The log gets a copy of the body without the card token. Parsing the string into a
            // new JSONObject means removing the key does not touch jsonObject, and the request
            // body has already been serialised above anyway.
            logJson.remove("token");
            LogUtils.logTagged("request_param", "changePwd--postBody=" + logJson.toString());

            //1. call接口
            api.checkoutPay(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultDataVo<CheckoutPayResultInfo>>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                            // A network or parse failure also calls onPayReset after the toast.
                            getView().onPayReset();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<CheckoutPayResultInfo> response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            if (response.getCode() == 0) {//成功
                                getView().showCheckoutResult(response.getData());
                            } else if (response.getCode() == 3) {
                                getView().showMessage(response.getMsg());
                            } else if (response.getCode() == 3500) {
                                getView().showCheckoutSuccess(response.getData());
                            } else if (response.getCode() == 3039) {
                                getView().showErrorMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                                getView().onPayReset();
                            }
                        }
                    });
        } catch (Exception e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }

    /**
     * dbs pay
     */
    public void payWithDbs(DbsPayParam params) {
        // Sends a DBS payment request with the same type, amount, coupon, other and points fields
        // as the Stripe request. On failure, and for unhandled codes, it also calls onCheckoutBack
        // after the error has been shown.
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            PayHelper.addPromoInfo(jsonObject,params.getType());
            jsonObject.put("type", params.getType());
            jsonObject.put("amount", params.getAmount());
            if (!TextUtils.isEmpty(params.getAdditional())) {
                jsonObject.put("additional", params.getAdditional());
            }
            if (params.getCouponId()>0){
                jsonObject.put("couponId", params.getCouponId());
            }

            BasePayParam.Other other = params.getOther();
            if (CityConfig.getInstance().isCouponEnabled() && other != null) {
                if (!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("cc", other.getCc());
                    bodyJson.put("mobile", other.getMobile());
                    jsonObject.put("other", bodyJson);
                }
            }

            int yuuPoint = params.getYuuPoints();
            if (yuuPoint >= 200) {
                jsonObject.put("yuuPoints", yuuPoint);
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            LogUtils.logTagged("request_param", "dbsPay--postBody=" + jsonObject.toString());

            //1. call接口
            api.dbsPay(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultDataVo<DbsPayRespBean>>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                            // A network or parse failure shows the message and then calls
                            // onCheckoutBack.
                            getView().onCheckoutBack();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<DbsPayRespBean> response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            int code = response.getCode();
                            // Codes 0, 3 and 3039 are handled as in the other payment calls; any
                            // other code calls onError2 and then onCheckoutBack.
                            if (code == 0) {//成功
                                getView().showDbsPayInfo(response.getData());
                            } else if (code == 3) {
                                getView().showMessage(response.getMsg());
                            } else if (response.getCode() == 3039) {
                                getView().showErrorMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                                getView().onCheckoutBack();
                            }
                        }
                    });
        } catch (Exception e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }

    /**
     * Fetches the user's saved credit cards with only the token, so there is no body and no
     * try/catch. The result comes back as a paged wrapper, and failures call onPayFinished after
     * the error is shown.
     */
    public void loadCreditCards() {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        //1. call接口
        api.getCreditCards(token)
                //2. 线程切换，指定异步操作的发生的线程类型
                .compose(SchedulerUtils.ioMainTransformer())
                //3. 绑定生命周期，自动取消订阅
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                //4. 订阅
                .subscribe(new ResultObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                    @Override
                    public void handleError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(error.getMessage());
                        getView().onPayFinished();
                    }

                    @Override
                    public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (response.getCode() == 0) {//成功
                            // On code 0 the card list taken from the paged response is handed to
                            // the view unchanged.
                            getView().showCreditCards(response.getData());
                        } else if (response.getCode() == 3) {
                            getView().showMessage(response.getMsg());
                        } else {
                            getView().onError2(response.getCode(), response.getMsg());
                            getView().onPayFinished();
                        }
                    }
                });
    }

    /**
     * Builds the same JSON body as payWithCheckout, with the same token-free log copy, but posts
     * it to getCheckoutCards and passes the returned card list to showCheckoutCards. Errors here
     * only show a message and do not reset the pay state.
     */
    public void loadCheckoutCards(CheckoutPayParam params) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            PayHelper.addPromoInfo(jsonObject,params.getType());
            jsonObject.put("type", params.getType());
            jsonObject.put("amount", params.getAmount());
            jsonObject.put("auto", params.getPassAutoRenew());
            if (!TextUtils.isEmpty(params.getAdditional())) {
                jsonObject.put("additional", params.getAdditional());
            }
            if (params.getCouponId()>0){
                jsonObject.put("couponId", params.getCouponId());
            }
            if (!TextUtils.isEmpty(params.getCardId())) {
                jsonObject.put("cardId", params.getCardId());
            }
            if (!TextUtils.isEmpty(params.getToken())) {
                jsonObject.put("token", params.getToken());
            }
            if (!TextUtils.isEmpty(params.getCardBin())) {
                jsonObject.put("bin", params.getCardBin());
            }
            if (!TextUtils.isEmpty(params.getSource())) {
                jsonObject.put("source", params.getSource());
            }

            int yuuPoint = params.getYuuPoints();
            if (yuuPoint >= 200) {
                jsonObject.put("yuuPoints", yuuPoint);
            }

            BasePayParam.Other other = params.getOther();
            if (CityConfig.getInstance().isCouponEnabled() && other != null) {
                if (!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("cc", other.getCc());
                    bodyJson.put("mobile", other.getMobile());
                    jsonObject.put("other", bodyJson);
                }
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // 日志中不输出卡 token
            JSONObject logJson = new JSONObject(jsonObject.toString());
            logJson.remove("token");
            // As in payWithCheckout, the token is removed from a copy before logging.
            LogUtils.logTagged("request_param", "changePwd--postBody=" + logJson.toString());

            //1. call接口
            api.getCheckoutCards(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultDataVo<ArrayList<CheckoutCardInfo>>>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultDataVo<ArrayList<CheckoutCardInfo>> response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            if (response.getCode() == 0) {//成功
                                getView().showCheckoutCards(response.getData());
                            } else if (response.getCode() == 3) {
                                getView().showMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }

    /**
     * Looks up an existing charge by its id and sends the OmisePayInfo result to showOmisePayInfo.
     * The id goes in a string map, not a JSON body, so no JSONException can occur here.
     */
    public void queryOmiseCharge(String chargeId) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        // The charge id is put in without checking it; an empty or null id is still sent as the
        // value.
        HashMap<String, String> params = new HashMap<>();
        params.put("chargeId", chargeId);

        //1. call接口
        api.omisePayWithFields(token, params)
                //2. 线程切换，指定异步操作的发生的线程类型
                .compose(SchedulerUtils.ioMainTransformer())
                //3. 绑定生命周期，自动取消订阅
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                //4. 订阅
                .subscribe(new ResultObserver<ResultDataVo<OmisePayInfo>>() {

                    @Override
                    public void handleError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(error.getMessage());
                    }

                    @Override
                    public void onSuccess(ResultDataVo<OmisePayInfo> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (response.getCode() == 0) {//成功
                            getView().showOmisePayInfo(response.getData());
                        } else if (response.getCode() == 3) {
                            getView().showMessage(response.getMsg());
                        } else {
                            getView().onError2(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    /**
     * Polls the status of an order for the PayNow flow. Most failure paths end in onPayTimeout so
     * the view can leave its waiting state.
     */
    public void queryPayNowStatus(String orderId) {
        if (!isViewAttached()) {
            return;
        }

        // An empty order id returns before the network check and before any dialog, without
        // calling the view.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            // With no network the timeout callback also runs, so the view is not left waiting for
            // a status that will never arrive.
            getView().onPayTimeout();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        //1. call接口
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        api.getPayNowStatus(token, params)
                //2. 线程切换，指定异步操作的发生的线程类型
                .compose(SchedulerUtils.ioMainTransformer())
                //3. 绑定生命周期，自动取消订阅
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                //4. 订阅
                .subscribe(new ResultObserver<ResultDataVo<PayNowStatus>>() {

                    @Override
                    public void handleError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(error.getMessage());
                        // A failed request ends the wait through onPayTimeout as well.
                        getView().onPayTimeout();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<PayNowStatus> response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        int code = response.getCode();
                        if (code == 0) {//成功
                            getView().showPayNowStatus(response.getData());
                        } else if (code == 3) {
                            getView().showMessage(response.getMsg());
                        } else {
                            getView().onError2(response.getCode(), response.getMsg());
                            getView().onPayTimeout();
                        }
                    }
                });
    }

    /**
     * Returns the pay type of the first checked bean, scanning in list order. For example, with
     * beans [unchecked, checked type 5, checked type 9] it returns 5; if none is checked it
     * returns -1.
     */
    public int getCheckedPayType(ArrayList<PayWayBean> payWayBeans) {
        int payType = -1;
        if (payWayBeans == null || payWayBeans.isEmpty()) {
            return payType;
        }

        for (int i = 0; i < payWayBeans.size(); i++) {
            PayWayBean paywaybean = payWayBeans.get(i);
            // The scan stops at the first match, so if a second checked bean comes later it is
            // ignored.
            if (paywaybean.getChecked()) {
                payType = paywaybean.getPayType();
                break;
            }
        }

        return payType;
    }

    /**
     * Confirms an existing order by its order number, optionally with points. It builds no promo,
     * coupon or other fields, unlike the pass and payment requests.
     */
    public void payByBalance(String orderNo, int yuuPoints) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            // orderNo is put in as given; a null string is dropped by JSONObject.put, so the key
            // is then missing.
            jsonObject.put("orderNo", orderNo);

            if (yuuPoints >= 200) {
                jsonObject.put("yuuPoints", yuuPoints);
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            LogUtils.logTagged("request_param", "goBalanceBuyShopProduct--postBody=" + jsonObject.toString());
            //1. call接口
            api.confirmOrder(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultVo>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                            getView().showPayButton();
                        }

                        @Override
                        public void onSuccess(ResultVo response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            // Code 0 shows the server message and then calls onPayCancelled; code
                            // 3001 calls hideDbsLoading; 3 shows the message; anything else calls
                            // onError2 and shows the pay button again so the user can retry.
                            if (response.getCode() == 0) {//成功
                                getView().showToast2(response.getMsg());
                                getView().onPayCancelled();
                            } else if (response.getCode() == 3001) {
                                getView().hideDbsLoading();
                            } else if (response.getCode() == 3) {
                                getView().showMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                                getView().showPayButton();
                            }
                        }
                    });
        } catch (JSONException e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }

    /**
     * Submits a pass purchase using the fixed promo type 3, the pass id and the auto-renew flag,
     * with the coupon, other and points fields added under the same rules as the payment calls.
     * Response codes are handled the same way as in payByBalance.
     */
    public void buyPass(int passTypeId, int couponId, String cc, String mobile, boolean passAutoRenew, int yuuPoint) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            JSONObject jsonObject = new JSONObject();
            // The promo info is added with type 3 written in directly, not with a type taken from
            // a param object.
            PayHelper.addPromoInfo(jsonObject,3);
            jsonObject.put("passId", passTypeId);
            jsonObject.put("auto", passAutoRenew);
            if (couponId > 0) {
                jsonObject.put("couponId", couponId);
            } else {
                // Putting a null value with Android's org.json removes the mapping, so for a
                // couponId of 0 or less the key is simply absent from the body.
                jsonObject.put("couponId", null);
            }

            // Here cc and mobile come in as arguments, so the coupon-enabled check and both
            // non-empty checks are combined in a single condition.
            if (CityConfig.getInstance().isCouponEnabled() && !TextUtils.isEmpty(cc) && !TextUtils.isEmpty(mobile)) {
                JSONObject bodyJson = new JSONObject();
                bodyJson.put("cc", cc);
                bodyJson.put("mobile", mobile);
                jsonObject.put("other", bodyJson);
            }

            if (yuuPoint >= 200) {
                jsonObject.put("yuuPoints", yuuPoint);
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            LogUtils.logTagged("request_param", "goBuyPass--postBody=" + jsonObject.toString());

            //1. call接口
            api.submitOrder(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultVo>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                            getView().showPayButton();
                        }

                        @Override
                        public void onSuccess(ResultVo response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            if (response.getCode() == 0) {//成功
                                getView().showToast2(response.getMsg());
                                getView().onPayCancelled();
                            } else if (response.getCode() == 3001) {
                                getView().hideDbsLoading();
                            } else if (response.getCode() == 3) {
                                getView().showMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                                getView().showPayButton();
                            }
                        }
                    });
        } catch (JSONException e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }

    /**
     * start Google Payment
     */
    public final void startGooglePayment(int payTypeIndex) {
        // Opens the Google Pay sheet after a successful readiness check. The amount comes from the
        // view, and the PaymentData is returned through onGooglePayData.
        LogUtils.logTagged("google_pay", "isReadyToPay success ---------------------->");
        // Returns without any UI change if checkGooglePayReady has not yet created the client, or
        // if the view has gone.
        if ((paymentsClient == null) || !isViewAttached()) {
            return;
        }

        // GooglePayUtils builds the request JSON from the view's amount; a null result stops the
        // flow before any dialog is shown.
        JSONObject paymentDataRequest = GooglePayUtils.getPaymentDataRequest(getView().getPayAmount());
        if (paymentDataRequest == null) {
            return;
        }

        // The method index is set to 0 and the click is tracked under the GooglePaySG name,
        // whichever Google Pay entry led here.
        getView().showDialog("");
        getView().setPayMethodIndex(0);
        trackPaymentClick(payTypeIndex, PayMethod.GooglePaySG.getPayMethodName());
        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequest.toString());

        // loadPaymentData returns a Task, and its listener runs later; the dialog opened above is
        // closed in that listener.
        Task<PaymentData> task = paymentsClient.loadPaymentData(request);
        task.addOnCompleteListener(new OnCompleteListener<PaymentData>() {
            @Override
            public void onComplete(@NonNull Task<PaymentData> task) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideProgress();
                // On success the PaymentData goes to the view; on failure the task's exception is
                // passed to showException for the view to handle.
                if (task.isSuccessful()) {
                    getView().onGooglePayData(task.getResult());
                } else {
                    getView().showException(task.getException());
                }
            }
        });
    }

    /**
     * Sends an Omise-type payment carrying type, amount, auto flag and the optional card, source,
     * coupon, TrueMoney phone and other fields. It adds no promo info or points, and only
     * JSONException is caught.
     */
    public void payWithOmise(OmisePayParam params) {
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            // Here the type is written first with nothing before it, because no addPromoInfo call
            // is made in this method.
            jsonObject.put("type", params.getType());
            jsonObject.put("amount", params.getAmount());
            jsonObject.put("auto", params.getPassAutoRenew());
            if (!TextUtils.isEmpty(params.getAdditional())) {
                jsonObject.put("additional", params.getAdditional());
            }
            if (!TextUtils.isEmpty(params.getCardId())) {
                jsonObject.put("cardId", params.getCardId());
            }
            if (!TextUtils.isEmpty(params.getSource())) {
                jsonObject.put("source", params.getSource());
            }
            if (params.getCouponId()>0){
                jsonObject.put("couponId", params.getCouponId());
            }
            // The phone number is sent only when it is non-empty.
            if (!TextUtils.isEmpty(params.getTrueMoneyPhoneNumber())){
                jsonObject.put("trueMoneyPhoneNumber", params.getTrueMoneyPhoneNumber());
            }
            BasePayParam.Other other = params.getOther();
            if (CityConfig.getInstance().isCouponEnabled() && other != null) {
                if (!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("cc", other.getCc());
                    bodyJson.put("mobile", other.getMobile());
                    jsonObject.put("other", bodyJson);
                }
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // The whole body, phone number included, is logged under this tag.
            LogUtils.logTagged("request_param", "goOmisePay--postBody=" + jsonObject.toString());

            //1. call接口
            api.omisePay(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultDataVo<OmisePayInfo>>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultDataVo<OmisePayInfo> response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            // On code 0 the OmisePayInfo goes to showOmiseResult; codes 3 and 3039
                            // show messages, and the rest go to onError2 with no further reset.
                            if (response.getCode() == 0) {//成功
                                OmisePayInfo omisePayInfo = response.getData();
                                getView().showOmiseResult(omisePayInfo);
                            } else if (response.getCode() == 3) {
                                getView().showMessage(response.getMsg());
                            } else if (response.getCode() == 3039) {
                                getView().showErrorMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                            }
                        }
                    });
        } catch (JSONException e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }

    /**
     * Logs a back event for payTypeIndex 2 or 3 only; any other index logs nothing.
     */
    public void trackBackClick(int payTypeIndex) {
        if (payTypeIndex == 2) {
            AnalyticsManager.getInstance().logEvent(getContext(), "PAYMENT_DETAILS_BACK_TOP_UP", null);
        } else if (payTypeIndex == 3) {
            AnalyticsManager.getInstance().logEvent(getContext(), "PAYMENT_DETAILS_BACK_PASS", null);
        }
    }

    /**
     * Logs one analytics event when a credit-type method (CheckoutCredit, OmiseCredit or
     * VietCredit) or Balance is picked; other pay types log nothing. selectPayWay calls it only
     * when payTypeIndex is 3.
     */
    public final void trackPaymentEvent(Context context, int payType) {
        if (payType == PayMethod.CheckoutCredit.getPayType() || payType == PayMethod.OmiseCredit.getPayType() || payType ==  PayMethod.VietCredit.getPayType()) {
            AnalyticsManager.getInstance().logEvent(context, "PAYMENT_DETAILS_CREDIT_CARD_PAY", null);
        } else if (payType == PayMethod.Balance.getPayType()) {
            AnalyticsManager.getInstance().logEvent(context, "PAYMENT_DETAILS_BALANCE_PAY", null);
        }
    }

    /**
     * Always writes the method name to the local logger, but sends an analytics event with the
     * name in a bundle only for payTypeIndex 2 or 3.
     */
    public final void trackPaymentClick(int payTypeIndex, String payMethodName) {
        //选中的支付方式名称
        Logger.getInstance().log("charge", "选中的支付方式名称 ----->" + payMethodName);
        if (payTypeIndex == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("method", payMethodName);
            AnalyticsManager.getInstance().logEvent(getContext(), "CLICK_BTU_PAYD_PAYMENT_BTN", bundle);
        } else if (payTypeIndex == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("method", payMethodName);
            AnalyticsManager.getInstance().logEvent(getContext(), "CLICK_BP_PAYMENT_BTN", bundle);
        }
    }

    /**
     * Marks the pay way at position as the one selection and shows it. The guards run in order:
     * bounds, auto-renew eligibility for payTypeIndex 3, enabled, already checked. Any guard that
     * fails leaves the list unchanged.
     */
    public void selectPayWay(Context context, int position, ArrayList<PayWayBean> payWayBeans, int payTypeIndex, boolean passAutoRenew) {
        if (!isViewAttached()) {
            return;
        }
        // Covers a null or empty list and an out-of-range position; for example, position 3 in a
        // list of 3 returns here.
        if (payWayBeans == null || payWayBeans.isEmpty() || position < 0 || position >= payWayBeans.size()) {
            return;
        }

        PayWayBean checkPayWay = payWayBeans.get(position);
        int payType = checkPayWay.getPayType();
        // For an auto-renew pass purchase, an ineligible method is refused here, and
        // isPayWayEligible also shows the error. This runs before the enabled check, so a disabled
        // ineligible method still shows the message.
        if (payTypeIndex == 3 && passAutoRenew
                && !isPayWayEligible(payType)) {
            return;
        }

        // A disabled entry cannot be selected; it returns silently.
        if (!checkPayWay.getEnable()) {
            return;
        }

        // Selecting the entry that is already checked does nothing, which avoids a second
        // showPayWay call and duplicate analytics.
        if (checkPayWay.getChecked()) {
            return;
        }

        // Every entry is unchecked before the chosen one is checked, so at most one bean stays
        // checked, which getCheckedPayType relies on.
        for (int i = 0; i < payWayBeans.size(); i++) {
            PayWayBean paywaybean = payWayBeans.get(i);
            paywaybean.setChecked(false);
        }
        checkPayWay.setChecked(true);
        getView().showPayWay(checkPayWay);

        // The pay-type analytics event is logged only on the pass screen (index 3).
        if (payTypeIndex == 3) {
            trackPaymentEvent(context, checkPayWay.getPayType());
        }
    }

    /**
     * Logs the confirm event that submitPayment sends first; indices other than 2 and 3 log
     * nothing.
     */
    public final void trackConfirmClick(int payTypeIndex) {
        if (payTypeIndex == 2) {
            AnalyticsManager.getInstance().logEvent(getContext(), "PAYMENT_DETAILS_CONFIRM", null);
        } else if (payTypeIndex == 3) {
            AnalyticsManager.getInstance().logEvent(getContext(), "PAYMENT_DETAILS_CONFIRM_PASS", null);
        }
    }

    /**
     * Replaces the contents of the caller's list in place, so adapters holding the same list see
     * the new items. A null list throws when clear is called.
     */
    public void refreshPayWays(Context context, double payAmount, ArrayList<PayWayBean> payWayBeans, int payTypeIndex, boolean includeHidden) {
        payWayBeans.clear();
        // Indices 3, 7 and 8 ask the provider for the pass set of pay ways; every other index asks
        // for the non-pass set.
        boolean isPass = (payTypeIndex == 3
                || payTypeIndex == 7
                || payTypeIndex == 8);

        ArrayList<PayWayBean> newPayWays = PayWayProvider2.getInstance()
                .getPayWays(context, isPass, payAmount, includeHidden);

        // The list is cleared first and then filled, so it ends up holding only the provider's
        // current result with no leftovers.
        payWayBeans.addAll(newPayWays);
    }

    /**
     * check Google Pay is ready or not
     */
    public final void checkGooglePayReady(int payTypeIndex) {
        // Checks whether Google Pay can be used, creating the PaymentsClient on first use, and
        // hands off to startGooglePayment when the task succeeds. submitPayment calls this for
        // both the GooglePayTh and the GooglePaySG entries.
        if (!isViewAttached()) {
            return;
        }

        JSONObject isReadyToPayJson = GooglePayUtils.getIsReadyToPayRequest();
        if (isReadyToPayJson == null) {
            return;
        }

        // The client is created once and kept in the field; later calls reuse it, and
        // startGooglePayment needs it to be set.
        if (paymentsClient == null) {
            paymentsClient = GooglePayUtils.createPaymentsClient(getContext());
        }
        getView().showDialog("");
        // The readiness JSON is turned into an IsReadyToPayRequest, and the result comes back
        // asynchronously through the listener below, which hides the dialog shown above.
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        Task<Boolean> task = paymentsClient.isReadyToPay(request);

        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideProgress();

                // A successful task goes on to the payment sheet; on failure, the exception text
                // is logged and shown as a toast.
                if (task.isSuccessful()) {
                    proceedGooglePay(PaymentPresenter.this, payTypeIndex);
                } else {
                    LogUtils.logTagged("google_pay", "isReadyToPay success ---------------------->" + task.getException());
                    getView().showToast2(task.getException().toString());
                }
            }
        });
    }

    /**
     * 是否符合条件
     */
    public final boolean isPayWayEligible(int payType) {
        // Used for auto-renew pass purchases. It returns false and shows an error string for the
        // listed PayNow-group methods, the Thai group and the two Viet methods. Any other type,
        // including Balance and the credit types, returns true with no message. Calling it
        // therefore has a visible side effect whenever the method is refused.
        if (payType == PayMethod.PayNow.getPayType() || payType == PayMethod.PayNowA.getPayType() || payType == PayMethod.PayAnyOne.getPayType()
                || payType == PayMethod.GooglePaySG.getPayType() || payType == PayMethod.StripeWxSG.getPayType()
                || payType == PayMethod.FoMoWxSG.getPayType() || payType == PayMethod.DBS.getPayType() || payType == PayMethod.AsiaPayWx.getPayType()) {

            getView().showErrorRes(R.string.common_text_pwnoteligible);
            return false;
        } else if (payType == PayMethod.AliPay.getPayType() || payType == PayMethod.TrueMoney.getPayType()
                || payType == PayMethod.Prompt.getPayType() || payType == PayMethod.GooglePayTh.getPayType()
                || payType == PayMethod.OmiseWx.getPayType() || payType == PayMethod.AliA.getPayType()
                || payType == PayMethod.MobileBankTh.getPayType() || payType == PayMethod.LinePrompt.getPayType()) {

            getView().showErrorRes(R.string.common_text_omisenoteligible);
            return false;
        } else if (payType == PayMethod.VietQR.getPayType() || payType == PayMethod.VietZaloPay.getPayType()) {

            getView().showErrorRes(R.string.common_text_omisenoteligible);
            return false;
        }

        // Types that are not listed above pass the check.
        return true;
    }

    /**
     * payNow Pay
     */
    public void payWithPayNow(PayNowPayParam params) {
        // Sends a PayNow payment request. The deepLink flag is part of the body and also chooses
        // which view method receives the result, so the same param object is captured by the
        // observer below.
        if (!isViewAttached()) {
            return;
        }

        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog("");

        try {
            // 创建json数据对象
            JSONObject jsonObject = new JSONObject();
            PayHelper.addPromoInfo(jsonObject,params.getType());
            jsonObject.put("type", params.getType());
            jsonObject.put("amount", params.getAmount());
            if (!TextUtils.isEmpty(params.getAdditional())) {
                jsonObject.put("additional", params.getAdditional());
            }
            if (params.getCouponId()>0){
                jsonObject.put("couponId", params.getCouponId());
            }
            // deepLink is sent on every call, whatever its value, unlike the optional fields
            // around it.
            jsonObject.put("deepLink", params.getDeepLink());

            BasePayParam.Other other = params.getOther();
            if (CityConfig.getInstance().isCouponEnabled() && other != null) {
                if (!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("cc", other.getCc());
                    bodyJson.put("mobile", other.getMobile());
                    jsonObject.put("other", bodyJson);
                }
            }

            int yuuPoint = params.getYuuPoints();
            if (yuuPoint >= 200) {
                jsonObject.put("yuuPoints", yuuPoint);
            }

            //将json数据对象封装进RequestBody中
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            LogUtils.logTagged("request_param", "payNowPay--postBody=" + jsonObject.toString());

            //1. call接口
            api.payNowPay(token, requestBody)
                    //2. 线程切换，指定异步操作的发生的线程类型
                    .compose(SchedulerUtils.ioMainTransformer())
                    //3. 绑定生命周期，自动取消订阅
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    //4. 订阅
                    .subscribe(new ResultObserver<ResultDataVo<PayNowPayInfo>>() {

                        @Override
                        public void handleError(Throwable error) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(error.getMessage());
                            // Network and parse failures call onPayWayEmpty after the toast, as
                            // unhandled codes do below.
                            getView().onPayWayEmpty();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<PayNowPayInfo> response) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            int code = response.getCode();
                            if (code == 0) {//成功
                                // With deepLink true the data goes to showPayNowQr; otherwise it
                                // goes to showPayNowPayInfo.
                                if (params.getDeepLink()) {
                                    getView().showPayNowQr(response.getData());
                                } else {
                                    getView().showPayNowPayInfo(response.getData());
                                }
                            } else if (code == 3) {
                                getView().showMessage(response.getMsg());
                            } else if (response.getCode() == 3039) {
                                getView().showErrorMessage(response.getMsg());
                            } else {
                                getView().onError2(response.getCode(), response.getMsg());
                                getView().onPayWayEmpty();
                            }
                        }
                    });
        } catch (Exception e) {
            //转Json可能抛出的异常
            LogUtils.logError("request_error", e.getMessage(), e);
            return;
        }
    }
}
