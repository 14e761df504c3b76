/*
 * Runs the checkout screen for a purchase: it lists the available ways to pay, sends the chosen
 * one to PaymentPresenter, and routes the result to a result screen. The purchase details arrive
 * in the launching Intent's "action_bundle_data" bundle and are read once into fields. Those
 * fields are then copied into each provider-specific parameter object or result Bundle. The
 * presenter calls back into the PayView methods below. Each callback either calls the presenter
 * again, sends a request through FomoWxPayVM, or starts a provider screen that receives the same
 * extras. Results come back through several routes: LiveData observers, onActivityResult request
 * codes, EventBus ItemState events, deep-link intents and checks run in onResume. Most flows end
 * by opening ChargeResultActivity or a result URL and then finishing.
 */
package com.ralredex.ebike.mvp.order;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.omise.android.extensions.APIErrorExtensionsKt;
import co.omise.android.models.APIError;
import co.omise.android.models.Token;
import co.omise.android.ui.AuthorizingPaymentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.wallet.PaymentData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.DbsWebViewActivity;
import com.ralredex.ebike.activity.PayWebviewActivity;
import com.ralredex.ebike.adapter.PayWayListAdapter;
import com.ralredex.ebike.bean.PayWayBean;
import com.ralredex.ebike.bean.data.AsiaPayResp;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.bean.data.CheckoutExchangeTokenInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.bean.data.DbsPayRespBean;
import com.ralredex.ebike.bean.data.FomoWxPayInfo;
import com.ralredex.ebike.bean.data.LinePayEnquiryResp;
import com.ralredex.ebike.bean.data.LinePayResp;
import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo;
import com.ralredex.ebike.bean.data.PayNowPayInfo;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.bean.data.StripPayInfo;
import com.ralredex.ebike.bean.data.VietPayResBean;
import com.ralredex.ebike.bean.data.VnCardInfo;
import com.ralredex.ebike.bean.data.omise.ImageBean;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.bean.data.omise.OmiseSourceBean;
import com.ralredex.ebike.bean.data.omise.ScannableCodeBean;
import com.ralredex.ebike.bean.data.parms.BaseParam;
import com.ralredex.ebike.bean.data.parms.CdbDepositParam;
import com.ralredex.ebike.bean.data.pay.AsiaPayParam;
import com.ralredex.ebike.bean.data.pay.BasePayParam;
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;
import com.ralredex.ebike.bean.data.pay.DbsPayParam;
import com.ralredex.ebike.bean.data.pay.FomoWxPayParam;
import com.ralredex.ebike.bean.data.pay.LinePayParam;
import com.ralredex.ebike.bean.data.pay.OmisePayParam;
import com.ralredex.ebike.bean.data.pay.PayNowPayParam;
import com.ralredex.ebike.bean.data.pay.StripePayParam;
import com.ralredex.ebike.customview.LinearVerticalDecoration;
import com.ralredex.ebike.databinding.ActivityOrderPayBinding;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.checkout.CheckoutPayActivity;
import com.ralredex.ebike.mvp.checkout.CheckoutWebviewActivity;
import com.ralredex.ebike.mvp.passcard.PromptPayActivity;
import com.ralredex.ebike.mvp.paymethod.CreditCardInfoCustomActivity;
import com.ralredex.ebike.mvp.paynow.PayNowPayActivity;
import com.ralredex.ebike.mvp.stripe.StripeWxPayActivity;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvvm.ui.bankcard.CheckoutPayCardListActivity;
import com.ralredex.ebike.mvvm.ui.bankcard.OmisePayCardListActivity;
import com.ralredex.ebike.mvvm.ui.pass.SelectedPassHolder;
import com.ralredex.ebike.mvvm.ui.pay.FomoWxPayVM;
import com.ralredex.ebike.mvvm.ui.pay.LinePayHelper;
import com.ralredex.ebike.mvvm.ui.pay.LinePromptPayActivity;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.data.PayInfoWrapBean;

import app.common.CityConfig;
import app.common.Navigator;
import app.common.PayWayProvider;
import app.common.RegionalPayWayProvider;
import app.common.YuuStatus;

import analytics.AnalyticsManager;
import callback.LinkClickListener;
import app.clicks.ThrottledClickListener;
import app.config.AppConfigStore;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.config2.PayMethod;
import app.dialog.CloseLockDialog;
import app.dialog.CommonDialog;
import app.dialog.PassAutoRenewNotSupportDialog;
import app.dialog.TrueMoneyDialog;
import app.bean.ItemState;
import org.greenrobot.eventbus.Subscribe;
import app.navigation.UnlockStateCache;
import util.AppLogger;
import app.util.NumberUtils;
import app.util5.AppHelper;
import app.util5.ClickableTextBuilder;
import app.util5.DeepLinkHelper;
import app.util5.EventBusHelper;
import app.util5.CheckoutConfig;
import app.util5.Logger;
import app.util5.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the callback interfaces used by PaymentPresenter and PayControl. Many callback names
 * describe a UI event, but the bodies start a specific payment request. Read the body, not the
 * name, before rewiring one.
 */
public class OrderPayActivity extends MvpVbActivity<PaymentPresenter, ActivityOrderPayBinding>
        implements PayView, SourceListener, PayWayListener, BankSelectListener {

    /**
     * The same list instance is handed to PayWayListAdapter and to the presenter, which fills it
     * and later reads the checked entry via getCheckedPayType. Mutate this list in place rather
     * than reassigning it, or the adapter and presenter will stop seeing the same data.
     */
    private ArrayList<PayWayBean> payWays = new ArrayList<>();

    /**
     * Cache of saved cards for the Omise card flow. It is filled by showCreditCards or by the
     * 20002 activity result. When it is empty, showOmiseLoading fetches cards and openCardPage
     * sends the user to card entry.
     */
    private ArrayList<CreditCardInfo> cardsData = new ArrayList<>();

    /**
     * The kind of purchase, read from "pay_type" (default 0). It chooses the additional-info
     * value, the pay-way source, back-button handling and the bottom tips. It is not the selected
     * pay method, which comes from presenter.getCheckedPayType(payWays).
     */
    private int payType;//支付的方式

    /**
     * Read from "pay_amount", then normalised by roundPayAmount to zero or a two-decimal value.
     * Nearly every request and result bundle uses this value through getPayAmount2.
     */
    private double payMoney;// 支付的金额

    /**
     * Added to payMoney only when payType is 6 (see getDiscountedAmount). For payType 6 it is also
     * sent as the additional-info string when positive.
     */
    private double cdbFreeDeposit;

    private int passCardId;
    private int rideCardDuration;

    private String cc;
    private String mobile;
    private String orderNo;

    /**
     * Set by EventBus code 7012 just before the Omise charge is queried. While set, a "failed"
     * charge status ends the screen with a failure result instead of only showing a toast. It is
     * cleared after one use, or when the 981 authorization returns OK.
     */
    private boolean needReCall = false;

    /**
     * Set by showPayNowQr. The onResume check and the deep-link handler use it to query the PayNow
     * status, and openPayResult forwards it as "order_id".
     */
    private String orderId;
    private PayInfoWrapBean payInfoBean = null;
    private PayWayListAdapter payWayListAdapter;


    private int chargeCouponID;

    private CloseLockDialog balanceTipDialog;

    /**
     * Updated only by setPayMethodIndex (31 for the PayNow/PayAnyOne/DBS choices). Forwarded as
     * "charge_from" to the next screens.
     */
    private int chargeFrom = 0;

    /**
     * Trade number from the latest deep-link Line pay response. checkLinePayResult needs it to be
     * non-empty before it enquires, and openLinePrompt clears it.
     */
    private String paymentTradeNo = "";
    /**
     * One-shot flag consumed by checkLinePayResult. It is set only through setWaitingPaymentRes,
     * so a resume without it set makes no Line pay enquiry.
     */
    private boolean isWaitingPaymentRes = false;

    private TrueMoneyDialog trueMoneyDialog;
    private boolean autoRenewPass;
    private boolean fromSubmitOrder;
    private PassAutoRenewNotSupportDialog autoRenewNotSupportDialog;
    private CommonDialog commonDialog;  //取消订单的dialog
    private String omiseChargeId;

    private FomoWxPayVM fomoWxPayVM;

    private int yuuPts;
    /**
     * Set when a result has already arrived through a deep link or event 7004. The next
     * checkPayNowStatus then skips one query and clears the flag, so the same order is not queried
     * twice.
     */
    private boolean paynowDeeplinkFlag = false;

    /**
     * Added as a lifecycle observer in onPageReady. It shows the pay-way, card-input and
     * bank-selection UI, with this activity as both host and listener.
     */
    private PayControl lineController = new PayControl();

    /**
     * Cache of banks for the Line bank sheet. It is refilled by setLineSupportedBanks. When it is
     * empty, onCardSelectionDone loads the list again instead of showing the sheet.
     */
    private ArrayList<PayLineSupportedBanksInfo> lineSupportedBanks = new ArrayList<>();
    private String evCarOrderNo;
    private String evCarPayResultUrl;

    /**
     * Registered as a field so that registration happens before the activity starts, which the
     * Activity Result API requires. showException launches it with a Google Pay resolution. Only
     * RESULT_OK with PaymentData reaches handlePaymentSuccess; cancelled or empty results are
     * dropped without feedback.
     */
    private final ActivityResultLauncher<IntentSenderRequest> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        PaymentData paymentData = PaymentData.getFromIntent(intent);
                        if (paymentData != null) {
                            handlePaymentSuccess(paymentData);
                        }
                    }
                }
            });

    @Nullable
    @Override
    public PaymentPresenter createPresenter() {
        // The view model and all its observers are set up here, before the presenter exists. This
        // means fomoWxPayVM is non-null by the time any presenter callback runs.
        initLiveDataVM();
        return new PaymentPresenter(this);
    }

    @Override
    public void initOptionalView() {
        StatusBarUtils.applyLightStatusBar(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Confirm goes through ThrottledClickListener, so rapid repeated taps are filtered before
        // onConfirmClick submits the payment.
        binding.confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onConfirmClick();
            }
        });

        // Only this toolbar back records trackBackClick; the system back callback registered in
        // onNoOp does not. Both paths ask for confirmation instead of closing when the screen came
        // from order submission or payType is 9 or 10.
        binding.title.setLeftOnClickListener(view -> {
            presenter.trackBackClick(payType);
            if (fromSubmitOrder || payType == 9
                    || payType == 10) {
                showCancelPayDialog();
                return;
            }
            finish();
        });
    }

    @Override
    public void onNoOp() {
        // Bound to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed. It mirrors the toolbar back rule but without analytics.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (fromSubmitOrder || payType == 9 || payType == 10) {
                    showCancelPayDialog();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public ActivityOrderPayBinding createViewBinding(final LayoutInflater inflater) {
        return ActivityOrderPayBinding.inflate(inflater);
    }

    @Override
    public void onPageReady() {
        // The order matters here. The extras must be read before any step that uses payType or
        // payMoney. The amount must be rounded before the pay-way list is built with it.
        // updateFeeVisibility gets -1 in place of a selected pay method.
        registerLifecycleObserver();
        readIntentExtras();
        observeShareFinish();
        roundPayAmount();
        setupPayTitle();
        initPayWayList();
        setupBottomTips();
        updateFeeVisibility(-1);
    }

    private void registerLifecycleObserver() {
        getLifecycle().addObserver(lineController);
    }

    private void readIntentExtras() {
        // The pay summary comes from PayHelper and is stored apart from the bundle fields.
        // setupPayTitle and the PayHelper-based flows use it.
        payInfoBean = PayHelper.readPayInfo(this);
        Intent intent = getIntent();

        // If the bundle is missing, every field keeps its declared default. The String fields
        // mobile, cc, orderNo, evCarOrderNo and evCarPayResultUrl then stay null rather than "".
        // The two-argument getString defaults only apply when the bundle exists but lacks the key.
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (bundle != null) {
            payType = bundle.getInt("pay_type", 0);
            payMoney = bundle.getDouble("pay_amount");
            passCardId = bundle.getInt("ride_card_id");
            rideCardDuration = bundle.getInt("ride_card_duration", 0);
            mobile = bundle.getString("pay_phone", "");
            cc = bundle.getString("pay_cc", "");
            orderNo = bundle.getString("order_no", "");
            autoRenewPass = bundle.getBoolean("auto_renew_pass", false);
            fromSubmitOrder = bundle.getBoolean("from_submit_order", false);
            cdbFreeDeposit = bundle.getDouble("pay_cdb_free", 0.00);
            chargeCouponID = bundle.getInt("charge_coupon_id", 0);
            evCarOrderNo = bundle.getString("ev_car_order_no", "");
            evCarPayResultUrl = bundle.getString("ev_car_pay_result_url", "");
            yuuPts = bundle.getInt("pay_use_yuu_pts", 0);

        }
    }

    private void setupPayTitle() {
        // The displayed amount is formatted from payInfoBean, not from the rounded payMoney, so
        // the two can differ if the sources disagree.
        binding.payAmountText.setText(PayHelper.formatAmount(payInfoBean));
        if (payType != 3) {
            // A held pass selection is dropped for every purchase kind except payType 3. Any other
            // payment flow therefore starts without a stale pass.
            SelectedPassHolder.INSTANCE.clear();
        }
    }

    private void initLiveDataVM() {
        fomoWxPayVM = new ViewModelProvider(this).get(FomoWxPayVM.class);
        // Every observer below is tied to this activity's lifecycle. Values posted while the
        // screen is stopped are delivered on the next start.
        fomoWxPayVM.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception e) {
                showToast(e.toString());
            }
        });

        fomoWxPayVM.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showDialog(msg);
            }
        });

        fomoWxPayVM.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCancel) {
                // Progress is hidden only for true; a false value leaves the dialog shown.
                if (isCancel) {
                    hideProgress();
                }
            }
        });

        fomoWxPayVM.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo resultVo) {
                if (resultVo == null) {
                    return;
                }
                // Code 3 is shown through showMessage; every other code becomes a short toast with
                // the server message.
                if (resultVo.getCode() == 3) {
                    showMessage(resultVo.getMsg());
                } else {
                    showToast(resultVo.getMsg());
                }
            }
        });

        fomoWxPayVM.getFomoWxPayInfo().observe(this, new Observer<FomoWxPayInfo>() {
            @Override
            public void onChanged(FomoWxPayInfo fomoWxPayInfo) {
                if (fomoWxPayInfo != null) {
                    showWeChatPay(fomoWxPayInfo);
                }
            }
        });

        // Despite the observer's parameter name, the value is only shown as a toast, and the
        // screen then closes.
        fomoWxPayVM.getPayUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String wxId) {
                showToast(wxId);
                finish();
            }
        });

        fomoWxPayVM.getQueryFailed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isMobile) {
                // A true value opens the insufficient-credit dialog through hideDbsLoading, which
                // offers a top-up.
                if (isMobile) {
                    hideDbsLoading();
                }
            }
        });

        fomoWxPayVM.getSaveSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saved) {
                // A save success is routed to onPayCancelled, which opens the result screen as a
                // success with "cost_balance_charge" set.
                if (saved) {
                    onPayCancelled();
                }
            }
        });

        fomoWxPayVM.getPayCompleted().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean completed) {
                // A completed payment ends with finishWithResult(false) via showPayButton, so the
                // result screen opens in its failure state.
                if (completed) {
                    showPayButton();
                }
            }
        });

        fomoWxPayVM.getBindSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bound) {
                // Bind success takes the same route as save success above: a successful charge
                // result with the balance flag.
                if (bound) {
                    onPayCancelled();
                }
            }
        });

        fomoWxPayVM.getCancelSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean cancelled) {
                // Cancel success also closes through showPayButton, giving a failure result.
                if (cancelled) {
                    showPayButton();
                }
            }
        });

        fomoWxPayVM.getErrorCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String wxId) {
                showToast(wxId);
            }
        });

        fomoWxPayVM.getAsiaPayResult().observe(this, new Observer<AsiaPayResp>() {
            @Override
            public void onChanged(AsiaPayResp asiaPayResp) {
                if (asiaPayResp != null) {
                    showAsiaPay(asiaPayResp);
                }
            }
        });

        fomoWxPayVM.getStatusMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                showToast(error);
            }
        });

        // Deep-link Line pay responses go to onLinePayResp, which records the trade number for the
        // enquiry made on resume.
        fomoWxPayVM.getLinePayDeepLinkResult().observe(this, new Observer<LinePayResp>() {
            @Override
            public void onChanged(LinePayResp linePayResp) {
                onLinePayResp(linePayResp);
            }
        });

        // Normal (QR) Line pay responses open the prompt screen and clear the pending trade
        // number.
        fomoWxPayVM.getLinePayNormalResult().observe(this, new Observer<LinePayResp>() {
            @Override
            public void onChanged(LinePayResp linePayResp) {
                openLinePrompt(linePayResp);
            }
        });

        // A loaded bank list replaces the cache and, if it is not empty, opens the bank sheet
        // immediately.
        fomoWxPayVM.getLineSupportedBanks().observe(this, new Observer<List<PayLineSupportedBanksInfo>>() {
            @Override
            public void onChanged(List<PayLineSupportedBanksInfo> banksInfos) {
                setLineSupportedBanks(banksInfos);
            }
        });

        fomoWxPayVM.getLinePayEnquiry().observe(this, new Observer<LinePayEnquiryResp>() {
            @Override
            public void onChanged(LinePayEnquiryResp linePayEnquiryResp) {
                handleLinePayEnquiry(linePayEnquiryResp);
            }
        });

        // Card list results are handed straight to PayHelper together with the pay summary from
        // readIntentExtras.
        fomoWxPayVM.getVnCards().observe(this, new Observer<List<VnCardInfo>>() {
            @Override
            public void onChanged(List<VnCardInfo> vnCardInfos) {
                PayHelper.payByCards(hostActivity, fomoWxPayVM, payInfoBean, vnCardInfos);
            }
        });
        fomoWxPayVM.getVietPayResult().observe(this, new Observer<VietPayResBean>() {
            @Override
            public void onChanged(VietPayResBean resBean) {
                PayHelper.openVnPayWebView(hostActivity, payInfoBean, resBean);
            }
        });

        // A Checkout token exchanged from Google Pay data is turned into a checkout payment
        // request.
        fomoWxPayVM.getCheckoutTokenInfo().observe(this, new Observer<CheckoutExchangeTokenInfo>() {
            @Override
            public void onChanged(CheckoutExchangeTokenInfo checkoutExchangeTokenInfo) {
                submitCheckoutToken(checkoutExchangeTokenInfo);
            }
        });

        fomoWxPayVM.getCheckoutErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showToast(msg);
            }
        });
    }

    private void onConfirmClick() {
        onPayButtonClicked();
    }

    private boolean isPassAutoRenew() {
        // True only when both conditions hold. For example, payType 2 with "auto_renew_pass" true
        // still gives false, so auto-renewal is never requested outside pass purchases.
        return payType == 3 && autoRenewPass;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks run on every resume because these flows leave the app for a banking app or
        // QR payment. The result is then polled when the user comes back. Each check has its own
        // one-shot guard.
        checkPayNowStatus();
        checkLinePayResult();
    }

    private double getDiscountedAmount() {
        // Sum of the amount and the extra deposit via NumberUtils.add2. For example, payMoney
        // 10.00 plus cdbFreeDeposit 5.00 gives 15.00.
        return NumberUtils.add2(payMoney, cdbFreeDeposit);
    }

    @Override
    public double getPayAmount() {
        // Only payType 6 reports the sum; all others report payMoney. The request builders below
        // use getPayAmount2, so the sum reaches only callers of this method and the payType 6
        // pay-way list.
        return payType == 6 ? getDiscountedAmount() : getPayAmount2();
    }

    @Override
    public void onSourceCreated(@NonNull String source) {
        // The source may arrive after the view has detached, so the request is dropped unless the
        // presenter still has this view.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.payWithOmise(buildOmisePayParam(source));
        }
    }

    @Override
    public void onGooglePayReady() {
        // Builds an Omise request with source "wechat_pay" and the shared order fields.
        OmisePayParam param = buildOmisePayParam("wechat_pay");
        presenter.payWithOmise(param);
    }

    @Override
    public void onPayWayChosen(int payTypeMethod) {
        // Dropped while the presenter is missing or detached. The branches below compare against
        // PayMethod pay types; any other value does nothing.
        if (presenter == null || !presenter.isViewAttached()) return;

        // 使用枚举方法进行比较
        if (payTypeMethod == PayMethod.PayNow.getPayType()) {
            // Every branch records 31 as the charge origin before starting its request. The PayNow
            // branch then calls onPayEnd, which builds the PayNow param with deep link false.
            setPayMethodIndex(31);
            trackPayMethodClick(payType, PayMethod.PayNow.getPayMethodName());
            onPayEnd();
        } else if (payTypeMethod == PayMethod.PayAnyOne.getPayType()) {
            setPayMethodIndex(31);
            trackPayMethodClick(payType, PayMethod.PayAnyOne.getPayMethodName());
            // PayAnyOne goes through onPayNowTimeout, which sends the PayNow request with deep
            // link true.
            onPayNowTimeout();
        } else if (payTypeMethod == PayMethod.DBS.getPayType()) {
            setPayMethodIndex(31);
            trackPayMethodClick(payType, PayMethod.DBS.getPayMethodName());
            // DBS goes through onPayNowSuccess, which sends a DbsPayParam to presenter.payWithDbs.
            onPayNowSuccess();
        }
    }


    @Override
    public void showPayWay(PayWayBean bean) {
        if (payWayListAdapter != null) {
            // The adapter is refreshed with the same shared list the presenter has updated. If the
            // adapter is not built yet, only the tip and the button change.
            payWayListAdapter.updateList(payWays);
        }
        // The Yuu points tip depends on the newly selected method: it is hidden when Balance is
        // chosen.
        updateFeeVisibility(bean.getPayType()); // 控制Fee隐藏
        // Confirm is enabled here, after a pay way has been selected and shown.
        binding.confirmButton.setEnabled(true);
    }


    @Override
    public void onCheckoutRetry() {
        // Builds an Omise request with source "promptpay".
        OmisePayParam param = buildOmisePayParam("promptpay");
        presenter.payWithOmise(param);
    }

    private void onPayButtonClicked() {
        // The presenter looks at the checked entry in payWays and calls back one of the PayView
        // methods. The amount passed is payMoney, not getPayAmount.
        presenter.submitPayment(payWays, getPayAmount2(), payType);
    }


    /**
     * 提交Cdb充值订单
     */
    private void submitCdbDeposit() {
        // Nothing is sent if the view model is missing. The deposit is payMoney alone, without
        // cdbFreeDeposit.
        if (fomoWxPayVM == null) return;
        CdbDepositParam cdbDepositParam = new CdbDepositParam();
        cdbDepositParam.setDeposit(payMoney);
        cdbDepositParam.setLoginToken(getUserToken());
        cdbDepositParam.setNetValid(AppHelper.isNetworkAvailable(this));
        fomoWxPayVM.requestCdbDeposit(cdbDepositParam);
    }

    /**
     * Shared Omise request. The caller's source string picks the Omise payment source, and the
     * rest comes from the fields read in readIntentExtras. Callers add extras afterwards, such as
     * a card id or a TrueMoney phone number.
     */
    private OmisePayParam buildOmisePayParam(String source) {
        OmisePayParam param = new OmisePayParam();
        param.setType(payType);
        param.setAmount(getPayAmount2());
        param.setSource(source);
        param.setAdditional(buildAdditionalInfo());
        param.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        param.setOther(other);
        return param;
    }

    /**
     * Picks the per-purchase reference sent as "additional". payType 3 sends passCardId only when
     * it is positive. payType 7 or 8 sends orderNo, and payType 9 or 10 sends evCarOrderNo, with
     * "" when empty. payType 6 sends String.valueOf(cdbFreeDeposit) when positive, so 5.0 becomes
     * "5.0". Every other case, including payType 2, sends "".
     */
    private String buildAdditionalInfo() {
        if (payType == 2) {
            return "";
        } else if (payType == 3) {
            if (passCardId > 0) {
                return String.valueOf(passCardId);
            } else {
                return "";
            }
        } else if (payType == 7 || payType == 8) {
            return TextUtils.isEmpty(orderNo) ? "" : orderNo;
        } else if (payType == 6) {
            if (cdbFreeDeposit > 0.00) {
                return String.valueOf(cdbFreeDeposit);
            }
            return "";
        } else if (payType == 9 || payType == 10) {
            if (TextUtils.isEmpty(evCarOrderNo)) {
                return "";
            }
            return evCarOrderNo;
        }
        return "";
    }

    /**
     * The rounded payMoney. This is the amount used in every request and result bundle built here,
     * except for payType 6's list and getPayAmount.
     */
    private double getPayAmount2() {
        return payMoney;
    }

    @Override
    public void showOmisePayInfo(@Nullable OmisePayInfo omisePayInfo) {
        // A null info or an empty status is ignored, which leaves the screen as it is.
        if (omisePayInfo == null) return;
        String status = omisePayInfo.getStatus();
        if (TextUtils.isEmpty(status)) return;

        // Either spelling of success posts the 3000 event and opens a successful result.
        if ("successful".equalsIgnoreCase(status) || "success".equalsIgnoreCase(status)) {
            EventBusHelper.postEventWithValue(3000L);
            finishWithResult(true);
            return;
        }

        if ("failed".equalsIgnoreCase(status)) {
            // Failure after event 7012 ends the screen with a failure result once. Otherwise the
            // user stays here, sees the failure message (or the bare status if there is no
            // message), and can retry.
            if (needReCall) {
                needReCall = false;
                finishWithResult(false);
            } else {
                String failureMessage = omisePayInfo.getFailure_message();
                if (!TextUtils.isEmpty(failureMessage)) {
                    showToast(failureMessage);
                } else {
                    showToast(status);
                }
            }
        } else {
            // Any other status, such as a pending one, is also only toasted.
            String failureMessage = omisePayInfo.getFailure_message();
            if (!TextUtils.isEmpty(failureMessage)) {
                showToast(failureMessage);
            } else {
                showToast(status);
            }
        }
    }

    @Override
    public void showOmiseResult(@Nullable OmisePayInfo omisePayInfo) {
        if (omisePayInfo != null) {
            // The charge id is kept so queryOmiseCharge can poll it after the 981 authorization or
            // event 7012.
            omiseChargeId = omisePayInfo.getId();
            // The checked pay method, not payType, decides the route. Prompt pay shows a QR
            // screen; every other method opens the Omise authorization page for request code 981.
            int payMethod = presenter.getCheckedPayType(payWays);
            if (payMethod == PayMethod.Prompt.getPayType()) {
                openPromptPayQr(omisePayInfo);
            } else {
                openAuthorization(omisePayInfo.getAuthorize_uri(), omisePayInfo.getReturn_uri());
            }
        } else {
            // A null response is treated as an immediate success: the 3000 event is posted and the
            // result screen opens.
            EventBusHelper.postEventWithValue(3000L);
            finishWithResult(true);
        }
    }

    @Override
    public void showStripPayInfo(@Nullable StripPayInfo stripeWx) {
        // Null info does nothing. Otherwise the web URL and order extras go to
        // StripeWxPayActivity, and this screen stays underneath because it does not finish.
        if (stripeWx == null) return;
        Bundle action = new Bundle();
        action.putString("web_view_url", stripeWx.getUrl());
        action.putInt("charge_type", payType);
        action.putDouble("charge_amount", getPayAmount2());
        action.putDouble("pay_cdb_free", cdbFreeDeposit);
        action.putString("charge_additional", buildAdditionalInfo());
        action.putInt("charge_coupon_id", chargeCouponID);
        action.putInt("ride_card_duration", rideCardDuration);
        action.putInt("pass_card_id", passCardId);
        action.putString("order_no", orderNo);
        action.putString("pay_phone", mobile);
        action.putString("pay_cc", cc);
        action.putInt("charge_from", chargeFrom);
        action.putString("ev_car_pay_result_url", evCarPayResultUrl);
        action.putInt("pay_use_yuu_pts", yuuPts);
        startActivityIfExists(StripeWxPayActivity.class, action);
    }

    @Override
    public void showPayLoading() {
        // Builds an Omise request with source "alipay".
        OmisePayParam param = buildOmisePayParam("alipay");
        presenter.payWithOmise(param);
    }

    @Override
    public void showCardList() {
        // Builds the FomoWxPayParam with channel 0 and Yuu points. The view model answers through
        // getFomoWxPayInfo, whose observer calls showWeChatPay.
        FomoWxPayParam fomoWxPayParam = new FomoWxPayParam();
        fomoWxPayParam.setType(payType);
        fomoWxPayParam.setAmount(getPayAmount2());
        fomoWxPayParam.setAdditional(buildAdditionalInfo());
        fomoWxPayParam.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        fomoWxPayParam.setOther(other);
        fomoWxPayParam.setChannel(0);
        fomoWxPayParam.setYuuPoints(yuuPts);
        fomoWxPayParam.setLoginToken(getAppChannel());
        fomoWxPayParam.setNetValid(AppHelper.isNetworkAvailable(this));
        fomoWxPayVM.requestFomoWxPay(fomoWxPayParam);
    }

    @Override
    public void showPayButton() {
        // Ends with a failure result screen.
        finishWithResult(false);
    }

    @Override
    public void showCheckoutResult(CheckoutPayResultInfo info) {
        // The 3000 event is posted before branching, so it fires for every Checkout result.
        EventBusHelper.postEventWithValue(3000L);
        // For purchases other than payType 9 or 10, a null info shows payMoney as the amount;
        // otherwise the server's actual amount is shown. payType 9 or 10 instead opens
        // evCarPayResultUrl and closes.
        if (payType != 9 && payType != 10) {
            if (info == null) {
                finishWithResult(true);
                return;
            }
            openChargeResultWithAmount(true, info.getActualAmount());
            return;
        }
        PayHelper.openPayResultUrl(this, evCarPayResultUrl);
        finish();
    }

    @Override
    public void showException(@NonNull Exception e) {
        // A resolvable error (for example, one needing user action) is resolved through
        // resultLauncher, whose success path reaches handlePaymentSuccess. Plain ApiExceptions
        // show their status code. Any other exception is reported as
        // CommonStatusCodes.INTERNAL_ERROR.
        if (e instanceof ResolvableApiException) {
            Logger.logTagged("google_pay", "exception ---------------------->1");
            PendingIntent resolution = ((ResolvableApiException) e).getResolution();
            IntentSenderRequest request = new IntentSenderRequest.Builder(resolution).build();
            resultLauncher.launch(request);
        } else if (e instanceof ApiException) {
            Logger.logTagged("google_pay", "exception ---------------------->2");
            ApiException apiException = (ApiException) e;
            handleGooglePayError(apiException.getStatusCode(), apiException.getMessage());
        } else {
            Logger.logTagged("google_pay", "exception ---------------------->3");
            int status = CommonStatusCodes.INTERNAL_ERROR;
            handleGooglePayError(status, "Unexpected non API exception when trying to deliver the task result to an activity!");
        }
    }

    private void handleGooglePayError(int statusCode, @Nullable String message) {
        // Uses the default locale for the number. For example, status 7 with message "x" gives
        // "Error code: 7, Message: x". A null message prints as "null".
        String errorMessage = String.format(Locale.getDefault(), "Error code: %d, Message: %s", statusCode, message);
        Logger.logTagged("google_pay", "handleError ---------------------->" + errorMessage);
        showToast2(errorMessage);
    }

    @Override
    public void onGooglePayData(final PaymentData paymentData) {
        // Same path as the resolution result in resultLauncher.
        handlePaymentSuccess(paymentData);
    }

    private void handlePaymentSuccess(PaymentData paymentData) {
        // Thailand goes to Omise and every other country goes to Checkout. The choice depends only
        // on the current country id.
        if (CityConfig.getInstance().getCurrentCountryId() == AppTypeTag.Thailand.getParintId()) {
            handleOmiseGooglePay(paymentData);
            return;
        }
        handleCheckoutGooglePay(paymentData);
    }

    private void handleCheckoutGooglePay(PaymentData paymentData) {
        CheckoutConfig.Companion helper = CheckoutConfig.Companion;
        // An empty token ends the flow silently, with no toast. A non-empty token is exchanged
        // through CheckoutConfig, and its answer arrives on the getCheckoutTokenInfo observer.
        String token = helper.extractGooglePayToken(paymentData);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        helper.submitGooglePayToken(this, fomoWxPayVM, token, true);
    }

    private void handleOmiseGooglePay(PaymentData paymentData) {
        String json = paymentData.toJson();
        try {
            // Reads paymentMethodData.tokenizationData.token from the PaymentData JSON. Any
            // missing key throws JSONException, which is only logged, so the user gets no message.
            String token = new JSONObject(json).getJSONObject("paymentMethodData").getJSONObject("tokenizationData")
                    .getString("token");
            Logger.logTagged("google_pay", "handlePaymentSuccess ----------------------> token received");
            OmiseGooglePayHelp.Companion.getInstance().requestToken(token, new OmiseCallback() {
                @Override
                public void onTokenCreated(Token omiseToken) {
                    // Every callback re-checks the view because the token request may finish after
                    // the screen has gone. A token without card data is ignored.
                    if (presenter != null && presenter.isViewAttached() && omiseToken != null
                            && omiseToken.getCard() != null) {
                        Logger.logTagged("google_pay", "omise token ----------------------> created");
                        OmisePayParam param = buildOmisePayParam("googlepay");
                        // The Omise token id is sent as the card id, with source "googlepay".
                        param.setCardId(omiseToken.getId());
                        presenter.payWithOmise(param);
                    }
                }

                @Override
                public void onRequestFinish() {
                    if (presenter != null && presenter.isViewAttached()) {
                        hideProgress();
                    }
                }

                @Override
                public void onRequestStart() {
                    if (presenter != null && presenter.isViewAttached()) {
                        showDialog("");
                    }
                }

                @Override
                public void onRequestFailed(Throwable throwable) {
                    if (presenter != null && presenter.isViewAttached()) {
                        // IOException and Omise APIError get their own Omise SDK messages;
                        // anything else uses the SDK's unknown-error string.
                        if (throwable instanceof IOException) {
                            showToast2(getString(co.omise.android.R.string.error_io, throwable.getMessage()));
                            return;
                        }
                        if (throwable instanceof APIError) {
                            APIError apiError = (APIError) throwable;
                            showToast2(APIErrorExtensionsKt.getMessageFromResources(apiError, getResources()));
                            return;
                        }
                        showToast2(getString(co.omise.android.R.string.error_unknown, throwable.getMessage()));
                    }
                }
            });
        } catch (JSONException e) {
            Logger.logTagged("google_pay", "handlePaymentSuccess  Error---------------------->" + e.getMessage());
        }
    }

    @Override
    public void onPayCancelled() {
        // Posts the 1000 event, then opens the result screen as a success with
        // "cost_balance_charge" set to true.
        EventBusHelper.postEventWithValue(1000L);
        openChargeResult(true, true);
    }

    @Override
    public void onPayStart() {
        // Virtual account payment through PayHelper. onCardAdded also leads here.
        PayHelper.payByVirtualAccount(this, fomoWxPayVM, payInfoBean);
    }

    @Override
    public void onPayEnd() {
        // PayNow request with deep link false; onPayNowTimeout below sends the same request with
        // true.
        presenter.payWithPayNow(buildPayNowParam(false));
    }

    @Override
    public void onPayNowTimeout() {
        presenter.payWithPayNow(buildPayNowParam(true));
    }

    @Override
    public void onPayReset() {

    }

    @Override
    public void onPayTimeout() {
        // Builds a Line pay request with method "prompt" and deep link false. Unlike
        // onLinePayClicked, it does not set the pass auto-renew flag.
        LinePayParam linePayParam = buildLinePayParam("prompt");
        linePayParam.setLoginToken(getUserToken());
        linePayParam.setDeepLink(false);
        linePayParam.setNetValid(AppHelper.isNetworkAvailable(this));
        if (fomoWxPayVM != null) {
            fomoWxPayVM.requestLinePay(linePayParam);
        }
    }

    @Override
    public void onPayNowRetry() {
        // Starts the deposit request.
        submitCdbDeposit();
    }

    @Override
    public void showPayProcessing() {
        // E-wallet payment through PayHelper, using the pay summary.
        PayHelper.payByEWallet(this, fomoWxPayVM, payInfoBean);
    }

    @Override
    public void showPayNowStatus(final PayNowStatus bean) {
        // Only status 1 acts, opening a successful result. The lucky-draw extras are added only
        // when payType is 2. Any other status leaves the screen waiting.
        if (bean.getStatus() == 1) {
            openPayResult(true, payType == 2);
        }
    }

    @Override
    public void showPayNowQr(PayNowPayInfo payNowInfo) {
        // The order id must be stored before leaving the app. The next onResume uses it to query
        // the status once the user returns from the banking app.
        orderId = payNowInfo.getOrderId();
        Logger.logTagged("request_payone", "orderId:" + orderId);
        // Opens the returned deep link, passing a string resource for DeepLinkHelper to use.
        DeepLinkHelper.openDeepLink(hostActivity, payNowInfo.getDeepLink(), getString(R.string.common_text_notinstpatip));
    }

    @Override
    public void onPayNowFailed() {
        // Builds an AsiaPayParam with channel 0. The response arrives through getAsiaPayResult and
        // is sent to WeChat by showAsiaPay.
        AsiaPayParam asiaPayParam = new AsiaPayParam();
        asiaPayParam.setType(payType);
        asiaPayParam.setAmount(getPayAmount2());
        asiaPayParam.setAdditional(buildAdditionalInfo());
        asiaPayParam.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        asiaPayParam.setOther(other);
        asiaPayParam.setChannel(0);
        asiaPayParam.setYuuPoints(yuuPts);
        asiaPayParam.setLoginToken(getAppChannel());
        asiaPayParam.setNetValid(AppHelper.isNetworkAvailable(this));
        fomoWxPayVM.requestAsiaPay(asiaPayParam);
    }

    @Override
    public void hideCardList() {
        if (fomoWxPayVM != null) {
            // Pays an existing order by orderNo, with the Yuu points and the network state.
            fomoWxPayVM.requestOrderPayment(orderNo, yuuPts, AppHelper.isNetworkAvailable(hostActivity), getAppChannel());
        }
    }

    @Override
    public void hidePayButton() {
        // Delegates to PayControl, which shows its pay-way UI with this activity as both host and
        // listener.
        lineController.showPayWay(this, this);
    }

    @Override
    public void onCardAdded() {
        onPayStart();
    }

    @Override
    public void showDbsButton() {
        onDbsFailed();
    }

    @Override
    public void onPayNowBack() {
        // Same delegation as above, for the card-input UI.
        lineController.showCardInput(this, this);
    }

    @Override
    public void onCardsEmpty() {
        // Builds a StripePayParam from the shared fields and sends it to the presenter.
        StripePayParam param = new StripePayParam();
        param.setType(payType);
        param.setAmount(getPayAmount2());
        param.setAdditional(buildAdditionalInfo());
        param.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        param.setOther(other);
        param.setYuuPoints(yuuPts);
        presenter.payStripeWx(param);
    }

    @Override
    public void onCardSelectionDone() {
        // With no cached banks, the list is requested. The getLineSupportedBanks observer then
        // stores the list and opens the sheet, so the sheet appears after loading without a second
        // tap.
        if (lineSupportedBanks.isEmpty()) {
            BaseParam baseParam = new BaseParam();
            baseParam.setLoginToken(getUserToken());
            baseParam.setNetValid(AppHelper.isNetworkAvailable(this));
            if (fomoWxPayVM != null) fomoWxPayVM.loadPageList(baseParam);
            return;
        }
        showLinePayBanks();
    }

    @Override
    public void onDbsFailed() {
        // PayHelper handles the request, using the pay summary; showDbsButton also leads here.
        PayHelper.requestPay(this, fomoWxPayVM, payInfoBean);
    }

    @Override
    public void onLinePayClicked() {
        // Deep-link Line pay request with method "linepay". Unlike onPayTimeout, it sends the pass
        // auto-renew flag.
        LinePayParam linePayParam = buildLinePayParam("linepay");
        linePayParam.setPassAutoRenew(isPassAutoRenew());
        linePayParam.setLoginToken(getUserToken());
        linePayParam.setDeepLink(true);
        linePayParam.setNetValid(AppHelper.isNetworkAvailable(this));
        if (fomoWxPayVM != null)
            fomoWxPayVM.requestLinePay(linePayParam);
    }

    private LinePayParam buildLinePayParam(String bankCode) {
        LinePayParam linePayParam = new LinePayParam();
        linePayParam.setType(payType);
        linePayParam.setAmount(getPayAmount2());
        // The bank code doubles as the pay method: "linepay", "prompt", or a bank type from the
        // selected bank.
        linePayParam.setPayMethod(bankCode);
        linePayParam.setAppPackageName("com.example.bikeapp");
        linePayParam.setAdditional(buildAdditionalInfo());
        linePayParam.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        linePayParam.setOther(other);
        return linePayParam;
    }

    @Override
    public void setPayMethodIndex(int method) {
        // Kept both locally for "charge_from" extras and on payInfoBean for the PayHelper flows.
        chargeFrom = method;
        PayHelper.setPayFrom(payInfoBean, method);
    }

    private void roundPayAmount() {
        // Zero or negative amounts become exactly 0.00; for example, -3 becomes 0.00, and
        // openWebPage then refuses to proceed. Positive amounts are rounded to two places by
        // NumberUtils.roundTo.
        if (payMoney <= 0.00) {
            payMoney = 0.00;
            return;
        }
        payMoney = NumberUtils.roundTo(2, payMoney);
    }

    @Override
    public void onPayMethodChanged() {
        // The dialog is created once and shown again on later calls. Its listener still reads the
        // current fields when confirmed.
        if (trueMoneyDialog != null) {
            trueMoneyDialog.show();
            return;
        }
        trueMoneyDialog = new TrueMoneyDialog().init(hostActivity, new TrueMoneyDialog.TrueMoneyListener() {
            @Override
            public void onConfirm(String phoneNumber) {
                // The phone number the user enters is sent with an Omise "truemoney" request;
                // cancelling does nothing.
                OmisePayParam param = buildOmisePayParam("truemoney");
                param.setTrueMoneyPhoneNumber(phoneNumber);
                presenter.payWithOmise(param);
            }

            @Override
            public void cancel() {

            }
        })
                .setCancelable(false)
                .show();
    }

    private void checkPayNowStatus() {
        //从深链返回时跳过本次查询
        if (paynowDeeplinkFlag) {
            // Set by a deep link or event 7004 that already delivered this result. Skipping once
            // avoids a duplicate status query and a second result screen.
            paynowDeeplinkFlag = false;
            return;
        }
        //检查PayNow扫码支付状态
        if (presenter != null) {
            // This local payType is the checked pay method and shadows the purchase-kind field.
            // Only PayAnyOne with a known order id triggers the query.
            int payType = presenter.getCheckedPayType(payWays);
            if (payType == PayMethod.PayAnyOne.getPayType() && !TextUtils.isEmpty(orderId)) {
                presenter.queryPayNowStatus(orderId);
            }
        }
    }

    private PayNowPayParam buildPayNowParam(boolean isForCode) {
        PayNowPayParam payNowPayParam = new PayNowPayParam();
        payNowPayParam.setType(payType);
        payNowPayParam.setAmount(getPayAmount2());
        // The flag is sent as the request's deep-link setting: onPayNowTimeout passes true and
        // onPayEnd passes false.
        payNowPayParam.setDeepLink(isForCode);
        payNowPayParam.setAdditional(buildAdditionalInfo());
        payNowPayParam.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        payNowPayParam.setOther(other);
        payNowPayParam.setYuuPoints(yuuPts);
        return payNowPayParam;
    }

    private void queryOmiseCharge() {
        // No stored charge id, or no presenter, means nothing is queried.
        if (!TextUtils.isEmpty(omiseChargeId) && presenter != null)
            presenter.queryOmiseCharge(omiseChargeId);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Shows the message, then closes the screen.
        showToast(msg);
        finish();
    }

    private void openPayResult(boolean paymentSuccess, boolean isPayNowDeeplink) {
        // A successful payType 9 or 10 opens the result URL instead. A failed one still goes to
        // ChargeResultActivity.
        if (paymentSuccess && (payType == 9 || payType == 10)) {
            PayHelper.openPayResultUrl(this, evCarPayResultUrl);
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        putChargeResultExtras(bundle, paymentSuccess);
        // PayNow flows also pass the order id and lucky-draw flags so the result screen can
        // continue with that order.
        if (isPayNowDeeplink) {
            bundle.putBoolean("charge_lucky_draw", true);
            bundle.putString("order_id", orderId);
            bundle.putBoolean("paynow_deeplink_flag", true);
        }
        startActivityIfExists(ChargeResultActivity.class, bundle);
        finish();
    }

    @Override
    public void showErrorRes(@StringRes int res) {
        // Logs the help event each time. The dialog is built once, and only its message changes
        // between calls.
        AnalyticsManager.getInstance().logEvent(hostActivity, "PAYMENT_DETAILS_HELP", null);
        if (autoRenewNotSupportDialog == null) {
            autoRenewNotSupportDialog = new PassAutoRenewNotSupportDialog().build(hostActivity).setCancelable(false);
        }
        autoRenewNotSupportDialog.setMessage(res).show();
    }

    private void finishWithResult(boolean isSuccess) {
        Bundle bundleAction = new Bundle();
        // The shared result extras plus the outcome; the result screen replaces this one.
        putChargeResultExtras(bundleAction, isSuccess);
        startActivityIfExists(ChargeResultActivity.class, bundleAction);
        finish();
    }

    private void openChargeResult(boolean isSuccess, boolean isSetBalanceCharge) {
        Bundle bundleAction = new Bundle();
        putChargeResultExtras(bundleAction, isSuccess);
        // Same as finishWithResult, with the extra balance flag.
        bundleAction.putBoolean("cost_balance_charge", isSetBalanceCharge);
        startActivityIfExists(ChargeResultActivity.class, bundleAction);
        finish();
    }

    @Override
    public void showCheckoutCards(ArrayList<CheckoutCardInfo> cards) {
        // With no saved cards, the user goes to card entry; otherwise to the card list. Both keep
        // this screen in the back stack.
        if (cards == null || cards.isEmpty()) {
            Bundle bundle = new Bundle();
            putPayExtras(bundle);
            startActivityIfExists(CheckoutPayActivity.class, bundle);
            return;
        }
        Bundle bundle = new Bundle();
        putPayExtras(bundle);
        startActivityIfExists(CheckoutPayCardListActivity.class, bundle);
    }

    @Override
    public void showCheckoutSuccess(CheckoutPayResultInfo data) {
        // Only a non-empty redirect link opens the web view, carrying the server's actual amount.
        // Otherwise nothing happens.
        if (data == null) {
            return;
        }
        String redirectLink = data.getRedirectLink();
        if (!TextUtils.isEmpty(redirectLink)) {
            openWebView(redirectLink, CheckoutWebviewActivity.class, data.getActualAmount());
        }
    }

    @Override
    public void hideDbsLoading() {
        // Built once, then re-shown. OK opens the top-up screen and closes this one; cancel only
        // dismisses.
        if (balanceTipDialog != null) {
            balanceTipDialog.show();
            return;
        }
        balanceTipDialog = new CloseLockDialog()
                .build(hostActivity, new CloseLockDialog.CloseLockListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        startActivityIfExists(BalanceChargeActivity.class, null);
                        finish();
                    }
                }).setMessage(getString(R.string.common_text_insuffcreditt))
                .setOkText(getString(R.string.common_btn_topup))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onPayCleanup() {
        CheckoutPayParam param = new CheckoutPayParam();
        param.setType(payType);
        param.setAmount(getPayAmount2());
        // Empty card id and bin here, because this request only loads the saved Checkout cards,
        // which come back through showCheckoutCards.
        param.setCardId("");
        param.setCardBin("");
        param.setAdditional(buildAdditionalInfo());
        param.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        param.setOther(other);
        param.setPassAutoRenew(isPassAutoRenew());
        param.setYuuPoints(yuuPts);
        presenter.loadCheckoutCards(param);
    }

    @Override
    public void onCheckoutBack() {

    }

    private void openChargeResultWithAmount(boolean isSuccess, double chargeAmount) {
        // Same keys as putChargeResultExtras except "pay_cdb_free", with the server's actual
        // amount replacing payMoney.
        Bundle bundleAction = new Bundle();
        bundleAction.putBoolean("charge_result", isSuccess);
        bundleAction.putDouble("charge_amount", chargeAmount);
        bundleAction.putInt("charge_type", payType);
        bundleAction.putInt("charge_coupon_id", chargeCouponID);
        bundleAction.putInt("pass_card_id", passCardId);
        bundleAction.putInt("charge_from", chargeFrom);
        bundleAction.putInt("ride_card_duration", rideCardDuration);
        bundleAction.putString("pay_phone", mobile);
        bundleAction.putString("pay_cc", cc);
        bundleAction.putString("order_no", orderNo);
        bundleAction.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundleAction.putInt("pay_use_yuu_pts", yuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundleAction);
        finish();
    }

    @Override
    public void onDbsSuccess() {
        // Pays an existing order from the balance, with the Yuu points.
        presenter.payByBalance(orderNo, yuuPts);
    }

    @Override
    public void onNoCardSelected() {
        // Pass purchase, carrying the pass, coupon, contact fields, auto-renew flag and points.
        presenter.buyPass(passCardId, chargeCouponID, cc, mobile, isPassAutoRenew(), yuuPts);
    }

    @Override
    public void onPayWayEmpty() {

    }

    private void trackPayMethodClick(int payType, String method) {
        // Every selection is logged locally. Analytics events are sent only for payType 2 and 3,
        // each under its own event name.
        AppLogger.getInstance().log("charge", "选中的支付方式名称 ----->" + method);
        if (payType == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("method", method);
            AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BTU_PAYD_PAYMENT_BTN", bundle);
        } else if (payType == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("method", method);
            AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BP_PAYMENT_BTN", bundle);
        }

    }

    @Override
    public void onSupportedBankSelected(PayLineSupportedBanksInfo payLineSupportedBanks) {
        // A null bank is ignored. Otherwise the bank type becomes the Line pay method, and the
        // bank app name travels with the deep-link request.
        if (payLineSupportedBanks != null) {
            LinePayParam linePayParam = buildLinePayParam(payLineSupportedBanks.getBankType());
            linePayParam.setPassAutoRenew(isPassAutoRenew());
            linePayParam.setLoginToken(getUserToken());
            linePayParam.setDeepLink(true);
            linePayParam.setNetValid(AppHelper.isNetworkAvailable(this));
            linePayParam.setTempBankName(payLineSupportedBanks.getBankAppName());
            if (fomoWxPayVM != null) {
                fomoWxPayVM.requestLinePay(linePayParam);
            }
        }
    }

    private void initPayWayList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        binding.payWaysRecycler.setLayoutManager(layoutManager);
        float dividerWidth = getResources().getDimension(R.dimen.dp_1);
        int dividerColor = ContextCompat.getColor(hostActivity, R.color.col_e5e5e5);
        LinearVerticalDecoration payWaysDecoration = new LinearVerticalDecoration((int) dividerWidth, dividerColor, false);

        // payType 6 loads regional ways for the summed amount, and payType 9 or 10 loads fixed
        // ways for payMoney. Both fill the shared list in place. All other kinds let the presenter
        // fill the list.
        if (payType == 6) {
            payWays.clear();
            payWays.addAll(RegionalPayWayProvider.loadPayWays(hostActivity, getDiscountedAmount()));
        } else if (payType == 9 || payType == 10) {
            payWays.clear();
            payWays.addAll(PayWayProvider.loadPayWays(hostActivity, payMoney));
        } else {
            presenter.refreshPayWays(hostActivity, payMoney, payWays, payType, isPassAutoRenew());
        }

        // The adapter wraps the same payWays instance, so presenter changes appear after notify
        // calls such as the one in showPayWay.
        payWayListAdapter = new PayWayListAdapter(hostActivity, payWays);
        binding.payWaysRecycler.setAdapter(payWayListAdapter);
        payWayListAdapter.setOnclickPayWaysItemListener(new PayWayListAdapter.OnPayWayClickListener() {
            @Override
            public void onItemClick(int position) {
                if (presenter != null) {
                    // Selection logic lives in the presenter, which then reports the chosen bean
                    // back through showPayWay.
                    presenter.selectPayWay(hostActivity, position, payWays, payType, isPassAutoRenew());
                }
            }

            @Override
            public void onTopUpClick() {
                // Top-up replaces this screen with the balance charge screen.
                startActivityIfExists(BalanceChargeActivity.class, null);
                finish();
            }
        });
    }

    private void setupBottomTips() {
        // payType 2 shows the terms line linked to the recharge page, and payType 9 or 10 shows it
        // linked to the car terms page. Every other kind hides it and uses the bottom background
        // drawable instead.
        if (payType == 2) {
            binding.payParentLayout.setVisibility(View.VISIBLE);
            binding.balanceProtocolLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            new ClickableTextBuilder.Builder(this, binding.balanceProtocolText)
                    .setUnderline(true).setFirstColor(R.color.col_fcfcfc)
                    .setText(getString(R.string.common_text_bytopping) + " " + getString(R.string.common_text_term))
                    .setLinkText(getString(R.string.common_text_term))
                    .setListener(new LinkClickListener() {
                        @Override
                        public void onLinkClick(View view, int index) {
                            openProtocolPage(AppConfigStore.getInstance().getRechargeUrl());
                        }
                    }).build().applyOneLink();
        } else if (payType == 9 || payType == 10) {
            binding.payParentLayout.setVisibility(View.VISIBLE);
            binding.balanceProtocolLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            new ClickableTextBuilder.Builder(this, binding.balanceProtocolText)
                    .setUnderline(true).setFirstColor(R.color.col_fcfcfc)
                    .setText(getString(R.string.common_text_paytips) + " " + getString(R.string.common_text_term))
                    .setLinkText(getString(R.string.common_text_term))
                    .setListener(new LinkClickListener() {
                        @Override
                        public void onLinkClick(View view, int index) {
                            openProtocolPage(AppConfigStore.getInstance().getCarTermsUrl());
                        }
                    }).build().applyOneLink();
        } else {
            binding.payParentLayout.setVisibility(View.GONE);
            binding.balanceProtocolLayout.setBackgroundResource(R.drawable.payment_detail_bottom_bg_icon);
        }
    }

    // 添加方法来控制Fee的隐藏和显示
    private void updateFeeVisibility(int selectedPayType) {
        // Shown only when Yuu is active for the user, the purchase kind is 2, 3, 7 or 8, and the
        // selected method is not Balance. For example, payType 3 with Balance selected hides the
        // tip, while payType 6 never shows it.
        if (YuuStatus.Companion.isActiveForCurrentUser() && (payType == 2
                || payType == 3
                || payType == 7
                || payType == 8)) {
            if (selectedPayType != PayMethod.Balance.getPayType()) {
                binding.yuuPtsEarnTipLayout.setVisibility(View.VISIBLE);
            } else {
                binding.yuuPtsEarnTipLayout.setVisibility(View.GONE);
            }
        } else {
            binding.yuuPtsEarnTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayNowPayInfo(PayNowPayInfo payNowPayInfo) {
        Bundle bundleAction = new Bundle();
        // The order id and QR data from the response go to the PayNow screen along with the usual
        // order extras; this screen stays open.
        bundleAction.putString("order_id", payNowPayInfo.getOrderId());
        bundleAction.putString("qr_code_data", payNowPayInfo.getQrCodeData());
        bundleAction.putDouble("charge_amount", getPayAmount2());
        bundleAction.putDouble("pay_cdb_free", cdbFreeDeposit);
        bundleAction.putInt("charge_type", payType);
        bundleAction.putInt("charge_coupon_id", chargeCouponID);
        bundleAction.putInt("pass_card_id", passCardId);
        bundleAction.putInt("charge_from", chargeFrom);
        bundleAction.putInt("ride_card_duration", rideCardDuration);
        bundleAction.putString("pay_cc", cc);
        bundleAction.putString("pay_phone", mobile);
        bundleAction.putString("order_no", orderNo);
        bundleAction.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundleAction.putInt("pay_use_yuu_pts", yuuPts);
        startActivityIfExists(PayNowPayActivity.class, bundleAction);
    }

    @Override
    public void onPayFinished() {
        // Failure result screen.
        finishWithResult(false);
    }

    @Override
    public void onPayNowSuccess() {
        // Builds a DbsPayParam from the shared fields. This is the DBS branch that onPayWayChosen
        // reaches.
        DbsPayParam param = new DbsPayParam();
        param.setType(payType);
        param.setAmount(getPayAmount2());
        param.setAdditional(buildAdditionalInfo());
        param.setCouponId(chargeCouponID);
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        param.setOther(other);
        param.setYuuPoints(yuuPts);
        presenter.payWithDbs(param);
    }

    public void onGooglePaySelected() {
        // Public entry point; the presenter starts Google Pay for this purchase kind.
        presenter.startGooglePayment(payType);
    }

    public void onGooglePayCheck() {
        // Public entry point that asks the presenter to check whether Google Pay is available for
        // this purchase kind.
        presenter.checkGooglePayReady(payType);
    }

    private void showCancelPayDialog() {
        // Built once and re-shown. Continue only logs, and only for submitted orders. Confirm
        // closes the screen, first opening the order detail for orderNo when the screen came from
        // order submission.
        if (commonDialog != null) {
            commonDialog.showDialog();
            return;
        }
        commonDialog = new CommonDialog().init(hostActivity, new CommonDialog.CommonDialogListener() {
            @Override
            public void onCancel() {
                if (fromSubmitOrder) {
                    AnalyticsManager.getInstance().logEvent(hostActivity, "CONTINUE_PAY", null);
                }
            }

            @Override
            public void onConfirm() {
                if (fromSubmitOrder) {
                    AnalyticsManager.getInstance().logEvent(hostActivity, "CANCEL_PAY", null);
                    Bundle bundle = new Bundle();
                    bundle.putString("product_order_no", orderNo);
                    startActivityIfExists(OrderStatusDetailActivity.class, bundle);
                }
                finish();
            }
        }).setMessage(getString(R.string.common_text_cancelpay))
                .setCancelableOnTouch(false).showDialog()
                .setConfirmText(getString(R.string.common_text_cancelpaymenttips))
                .setCancelText(getString(R.string.common_text_contonuepay));
    }

    private void openCardPage() {
        // With no cached cards, card entry opens for request code 20002, and its result returns to
        // onActivityResult.
        if (cardsData.isEmpty()) {
            startActivityForResultIfExists(CreditCardInfoCustomActivity.class, null, 20002);
        } else {
            openOmiseCardList();
        }
    }

    private void openOmiseCardList() {
        Bundle bundle = new Bundle();
        // The Omise card list receives the same pay extras as the Checkout screens.
        putPayExtras(bundle);
        startActivityIfExists(OmisePayCardListActivity.class, bundle);
    }

    @Override
    public void showCreditCards(@NonNull List<CreditCardInfo> cards) {
        // The fetched list replaces the cache. An empty list still leads to card entry through
        // openCardPage.
        cardsData.clear();
        cardsData.addAll(cards);
        openCardPage();
    }

    @Override
    public void showOmiseLoading() {
        // Fetches cards only when nothing is cached; later taps reuse the cache.
        if (cardsData.isEmpty()) {
            presenter.loadCreditCards();
        } else {
            openCardPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new non-empty card list from card entry replaces the cache and opens the list. Empty
        // or missing data is ignored.
        if (requestCode == 20002 && resultCode == RESULT_OK && data != null) {
            ArrayList<CreditCardInfo> newCards = data.getParcelableArrayListExtra("credit_list");
            if (newCards != null && !newCards.isEmpty()) {
                cardsData.clear();
                cardsData.addAll(newCards);
                openOmiseCardList();
            }
        } else if (requestCode == 981) {
            if (resultCode == RESULT_OK && data != null) {
                data.getStringExtra("AuthorizingPaymentURLVerifier.returnedURL");
                needReCall = false;
                queryOmiseCharge();
            } else {
                Logger.logTagged("request_omise", "EXTRA_RETURNED_URLSTRING =取消 ");
            }
        }
    }

    private void openAuthorization(String authorizeUrl, String returnUrl) {
        // The single return URL from the charge is the only pattern the authorizing screen accepts
        // as completion.
        String[] returnUrlPatterns = {returnUrl};
        Intent intent = new Intent(this, AuthorizingPaymentActivity.class);
        intent.putExtra("AuthorizingPaymentURLVerifier.authorizedURL", authorizeUrl);
        intent.putExtra("AuthorizingPaymentURLVerifier.expectedReturnURLPatterns", returnUrlPatterns);
        intent.putExtra("OmiseActivity.threeDSRequestorAppURL", "bikeappomise://omisecallback");
        startActivityForResult(intent, 981);
    }

    private void openPromptPayQr(OmisePayInfo omisePayInfo) {
        // Each level of the QR image path must be present. If any is null, nothing opens and no
        // message is shown.
        OmiseSourceBean source = omisePayInfo.getSource();
        if (source != null) {
            ScannableCodeBean scannableCode = source.getScannable_code();
            if (scannableCode != null) {
                ImageBean image = scannableCode.getImage();
                if (image != null) {
                    String downloadUri = image.getDownload_uri();
                    String fileName = image.getFilename();
                    Bundle bundle = new Bundle();
                    bundle.putString("omise_download_uri", downloadUri);
                    bundle.putString("omise_file_name", fileName);
                    bundle.putString("omise_charge_id", omiseChargeId);
                    bundle.putDouble("charge_amount", getPayAmount2());
                    bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
                    bundle.putInt("charge_type", payType);
                    bundle.putInt("charge_coupon_id", chargeCouponID);
                    bundle.putInt("ride_card_duration", rideCardDuration);
                    bundle.putString("pay_phone", mobile);
                    bundle.putString("pay_cc", cc);
                    bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
                    bundle.putInt("pay_use_yuu_pts", yuuPts);
                    // The charge id and amount go to the QR screen so it can follow up on the same
                    // charge.
                    hostActivity.startActivityIfExists(PromptPayActivity.class, bundle);
                }
            }
        }
    }

    // 微信订单
    private void showWeChatPay(FomoWxPayInfo fomoWxPayInfo) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, fomoWxPayInfo.getAppid(), false);
        // The app id is also kept in a static field on UnlockStateCache, so it outlives this
        // activity.
        UnlockStateCache.lastUploadKey = fomoWxPayInfo.getAppid();
        iwxapi.registerApp(UnlockStateCache.lastUploadKey);
        // Without the WeChat app installed, only a toast is shown. Otherwise the prepay fields
        // from the server are copied into a PayReq and sent.
        if (!iwxapi.isWXAppInstalled()) {
            showToast(getString(R.string.common_notwechattip));
        } else {
            PayReq payReq = new PayReq();
            payReq.appId = fomoWxPayInfo.getAppid(); // 微信APP ID
            payReq.partnerId = fomoWxPayInfo.getPartnerid(); // 微信支付商户号
            payReq.prepayId = fomoWxPayInfo.getPrepayid(); // 预支付交易会话ID
            payReq.packageValue = fomoWxPayInfo.getPackagestr(); // 扩展字段
            payReq.nonceStr = fomoWxPayInfo.getNoncestr(); // 随机字符串
            payReq.timeStamp = fomoWxPayInfo.getTimestamp(); // 时间戳
            payReq.sign = fomoWxPayInfo.getSign(); // 签名
            iwxapi.sendReq(payReq);
        }
    }

    private void showAsiaPay(AsiaPayResp fomoWxPayInfo) {
        // Same WeChat launch as showWeChatPay. The only difference is that the package value comes
        // from getPackagename.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, fomoWxPayInfo.getAppid(), false);
        UnlockStateCache.lastUploadKey = fomoWxPayInfo.getAppid();
        iwxapi.registerApp(UnlockStateCache.lastUploadKey);
        if (!iwxapi.isWXAppInstalled()) {
            showToast(getString(R.string.common_notwechattip));
        } else {
            PayReq payReq = new PayReq();
            payReq.appId = fomoWxPayInfo.getAppid(); // 微信APP ID
            payReq.partnerId = fomoWxPayInfo.getPartnerid(); // 微信支付商户号
            payReq.prepayId = fomoWxPayInfo.getPrepayid(); // 预支付交易会话ID
            payReq.packageValue = fomoWxPayInfo.getPackagename(); // 扩展字段
            payReq.nonceStr = fomoWxPayInfo.getNoncestr(); // 随机字符串
            payReq.timeStamp = fomoWxPayInfo.getTimestamp(); // 时间戳
            payReq.sign = fomoWxPayInfo.getSign(); // 签名
            iwxapi.sendReq(payReq);
        }
    }

    public void onLinePayResp(LinePayResp linePayResp) {
        // Stored before launching, so the enquiry in checkLinePayResult can query this trade when
        // the user returns.
        paymentTradeNo = linePayResp.getTradeNo();
        Bundle bundle = new Bundle();
        bundle.putInt("charge_type", payType);
        bundle.putDouble("charge_amount", getPayAmount2());
        bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
        bundle.putString("charge_additional", buildAdditionalInfo());
        bundle.putInt("charge_coupon_id", chargeCouponID);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putString("order_no", orderNo);
        bundle.putString("pay_phone", mobile);
        bundle.putString("pay_cc", cc);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("line_trade_no", paymentTradeNo);
        bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundle.putInt("pay_use_yuu_pts", yuuPts);
        LinePayHelper.Companion.launchLinePay(this, linePayResp, bundle);
    }

    private void setLineSupportedBanks(List<PayLineSupportedBanksInfo> banksInfos) {
        // Cleared first, so a null or empty response leaves the cache empty and the next
        // onCardSelectionDone reloads.
        lineSupportedBanks.clear();
        if (banksInfos == null || banksInfos.isEmpty()) return;
        lineSupportedBanks.addAll(banksInfos);
        showLinePayBanks();
    }

    private void handleLinePayEnquiry(LinePayEnquiryResp linePayEnquiryResp) {
        int payStatus = linePayEnquiryResp.getPayStatus();
        // Status 3 is handled as success, and 2 or 4 as failure. Any other status is treated as
        // still pending and left alone.
        if (payStatus == 3) { //成功
            EventBusHelper.postEventWithValue(3000L);
            finishWithResult(true);
            return;
        }

        if (payStatus == 2 || payStatus == 4) { //失败
            showToast(getString(R.string.common_text_wxpayfailed));
        }
    }

    private void putPayExtras(Bundle bundle) {
        if (bundle == null) return;
        bundle.putInt("charge_type", payType);
        bundle.putDouble("charge_amount", getPayAmount2());
        bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
        bundle.putString("charge_additional", buildAdditionalInfo());
        bundle.putInt("ride_card_duration", rideCardDuration);
        // Shared extras for the Checkout and Omise card screens. This set also includes the
        // auto-renew flag.
        bundle.putLong("charge_coupon_id", chargeCouponID);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("pay_phone", mobile);
        bundle.putString("pay_cc", cc);
        bundle.putString("order_no", orderNo);
        bundle.putBoolean("auto_renew_pass", isPassAutoRenew());
        bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundle.putInt("pay_use_yuu_pts", yuuPts);
    }

    private void putChargeResultExtras(Bundle bundle, boolean isSuccess) {
        // Shared extras for ChargeResultActivity, with payMoney as the amount.
        if (bundle == null) return;
        bundle.putBoolean("charge_result", isSuccess);
        bundle.putDouble("charge_amount", getPayAmount2());
        bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
        bundle.putInt("charge_type", payType);
        bundle.putInt("charge_coupon_id", chargeCouponID);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putString("pay_phone", mobile);
        bundle.putString("pay_cc", cc);
        bundle.putString("order_no", orderNo);
        bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundle.putInt("pay_use_yuu_pts", yuuPts);
    }

    public void submitCheckoutToken(CheckoutExchangeTokenInfo info) {
        // A token that arrives after the view detached is dropped. Otherwise the progress dialog
        // is closed before the Checkout payment starts.
        if (presenter == null || !presenter.isViewAttached()) return;
        hideProgress();
        CheckoutPayParam stripeParam = new CheckoutPayParam();
        stripeParam.setType(payType);
        stripeParam.setAmount(getPayAmount2());
        // The card bin and token come from the exchanged Google Pay token, with source
        // "googlePay".
        stripeParam.setCardBin(info.getBin());
        stripeParam.setToken(info.getToken());
        stripeParam.setAdditional(buildAdditionalInfo());
        stripeParam.setCouponId(chargeCouponID);
        stripeParam.setSource("googlePay");
        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(cc);
        other.setMobile(mobile);
        stripeParam.setOther(other);
        stripeParam.setPassAutoRenew(isPassAutoRenew());
        stripeParam.setYuuPoints(yuuPts);
        presenter.payWithCheckout(stripeParam);
    }

    private void showLinePayBanks() {
        PayControl control = lineController;
        if (control != null) {
            // Shows the cached banks through PayControl, with this activity as the selection
            // listener.
            control.showBankSelect(this, this, lineSupportedBanks);
        }
    }

    public void setWaitingPaymentRes(boolean waiting) {
        // Lets other code arm the one-shot Line pay check that runs on the next resume.
        isWaitingPaymentRes = waiting;
    }

    private void openLinePrompt(LinePayResp linePayResp) {
        // Both pending markers are cleared, so no deep-link enquiry runs for a QR flow.
        setWaitingPaymentRes(false);
        paymentTradeNo = "";
        if (linePayResp != null) {
            String tradeNo = linePayResp.getTradeNo();
            String qrCodeData = linePayResp.getQrCodeData();
            // Both the trade number and the QR data must be present, or the prompt screen is not
            // opened.
            if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(qrCodeData)) {
                Bundle bundle = new Bundle();
                bundle.putString("line_trade_no", tradeNo);
                bundle.putString("line_trade_qrcode", qrCodeData);

                bundle.putDouble("charge_amount", getPayAmount2());
                bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
                bundle.putInt("charge_type", payType);
                bundle.putInt("charge_coupon_id", chargeCouponID);
                bundle.putInt("ride_card_duration", rideCardDuration);
                bundle.putString("pay_phone", mobile);
                bundle.putString("pay_cc", cc);
                bundle.putInt("pass_card_id", passCardId);
                bundle.putInt("charge_from", chargeFrom);
                bundle.putString("order_no", orderNo);
                bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
                bundle.putInt("pay_use_yuu_pts", yuuPts);
                hostActivity.startActivityIfExists(LinePromptPayActivity.class, bundle);
            }
        }
    }

    private void checkLinePayResult() {
        // One-shot guard: the flag is cleared before checking, so each arming gives at most one
        // enquiry.
        if (isWaitingPaymentRes) {
            isWaitingPaymentRes = false;
        } else {
            return;
        }

        if (!TextUtils.isEmpty(paymentTradeNo)) {
            // Enquires only when a trade number is pending and the checked method is MobileBankTh
            // or LinePay. The answer arrives at handleLinePayEnquiry.
            int payMethod = LinePayHelper.Companion.getCheckedPayType(payWays);
            if (payMethod == PayMethod.MobileBankTh.getPayType()
                    || payMethod == PayMethod.LinePay.getPayType()) {
                LinePayParam enquiryParam = new LinePayParam();
                enquiryParam.setTradeNo(paymentTradeNo);
                enquiryParam.setLoginToken(getUserToken());
                enquiryParam.setNetValid(AppHelper.isNetworkAvailable(OrderPayActivity.this));
                enquiryParam.setShowLoad(true);
                if (fomoWxPayVM != null) {
                    fomoWxPayVM.checkLinePayStatus(enquiryParam);
                }
            }
        }
    }

    private void observeShareFinish() {
        ShareViewModel viewModel =
                AppViewModelManager.INSTANCE
                        .getProvider(hostActivity)
                        .get(ShareViewModel.class);
        // Other screens can close this one by posting true to the shared finish event; null and
        // false are ignored.
        viewModel.getFinishEvent().observe(this, finishRequested -> {
            if (finishRequested != null && finishRequested) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void payEvenBus2(ItemState event) {
        // Runs on the main thread. The whole handler is wrapped so that any exception is logged
        // instead of crashing the screen.
        try {
            if (event == null) {
                hideProgress();
                return;
            }
            short type = event.getCode();
            // 7003: a selected event opens a successful result. A count other than -2 shows the
            // failed message and opens a failure result. A count of -2 only shows the cancelled
            // message and keeps the screen open.
            if (type == 7003) {
                hideProgress();
                if (event.getSelected()) {
                    finishWithResult(event.getSelected());
                    return;
                }
                // -2 表示用户取消了微信支付
                if (event.getCount() != -2) {
                    if (fomoWxPayVM != null) {
                        fomoWxPayVM.getStatusMessage().setValue(getString(R.string.common_text_wxpayfailed));
                    }
                    finishWithResult(event.getSelected());
                    return;
                }
                if (fomoWxPayVM != null) {
                    fomoWxPayVM.getStatusMessage().setValue(getString(R.string.common_text_wxpaycancled));
                }
            } else if (type == 7004) {
                // 7004: the flag is set first, so the next onResume does not query the same PayNow
                // order again.
                paynowDeeplinkFlag = true;
                if (event.getSelected()) {
                    EventBusHelper.postEventWithValue(1000L);
                    openPayResult(true, false);
                    return;
                }
                showToast(event.getMessage());
                openPayResult(false, false);
            } else if (type == 7012) {
                // 7012 arms needReCall before polling, so a "failed" Omise status ends the screen
                // instead of only showing a toast.
                needReCall = true;
                queryOmiseCharge();
            } else if (type == 7013) {
                // 7013 runs the Line pay check at once, still subject to its one-shot flag.
                checkLinePayResult();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first launch Intent, and the deep
        // link would be missed.
        setIntent(intent);
        handleDeepLinkIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // The presenter's init is called on teardown.
            presenter.init();
        }
        // Drops the Omise callback registered in handleOmiseGooglePay.
        OmiseGooglePayHelp.Companion.getInstance().clearCallback();

    }

    private void handleDeepLinkIntent() {
        Intent deepLink = getIntent();
        if (deepLink != null) {
            Uri uri = deepLink.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                // Only URIs with this scheme are handled. Setting paynowDeeplinkFlag here lets the
                // onResume that follows onNewIntent skip its duplicate query.
                if (!TextUtils.isEmpty(scheme)
                        && "bikeappocbc".equals(scheme)) {
                    paynowDeeplinkFlag = true;
                    String host = uri.getHost();
                    String transactionID = uri.getQueryParameter("transactionID");
                    String statusCode = uri.getQueryParameter("statusCode");
                    String statusMessage = uri.getQueryParameter("statusMessage");

                    // Status code "1000" posts the 1000 event and queries the order, but only if
                    // an order id is known. Any other code shows the status message and opens a
                    // failure result.
                    if ("1000".equals(statusCode)) {
                        EventBusHelper.postEventWithValue(1000L);
                        if (presenter != null && !TextUtils.isEmpty(orderId)) {
                            presenter.queryPayNowStatus(orderId);
                        }
                    } else {
                        showToast(statusMessage);
                        openPayResult(false, false);
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dialogs are dismissed but kept. Their show methods above re-show the same instances
        // later.
        if (trueMoneyDialog != null) {
            trueMoneyDialog.dismissDialog();
        }

        if (balanceTipDialog != null) {
            balanceTipDialog.dismiss();
        }

        if (autoRenewNotSupportDialog != null) {
            autoRenewNotSupportDialog.dismiss();
        }
        if (commonDialog != null) {
            commonDialog.dismissDialog();
        }
    }

    /**
     * DBS paynow pay
     */
    @Override
    public void showDbsPayInfo(DbsPayRespBean dbsPayRespBean) {
        String requestId = dbsPayRespBean.getRequestId();
        String payload = dbsPayRespBean.getEncryptedPayload();
        // Both the request id and the encrypted payload are required; otherwise nothing opens.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(payload)) {
            Bundle bundle = new Bundle();
            bundle.putString("web_view_url", dbsPayRespBean.getSubmitUrl());
            bundle.putString("request_id", requestId);
            bundle.putString("transaction_id", dbsPayRespBean.getTransactionId());
            bundle.putString("encrypted_payload", payload);

            bundle.putInt("charge_type", payType);
            bundle.putDouble("charge_amount", getPayAmount2());
            bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
            bundle.putString("charge_additional", buildAdditionalInfo());
            bundle.putInt("charge_coupon_id", chargeCouponID);
            bundle.putInt("ride_card_duration", rideCardDuration);
            bundle.putInt("pass_card_id", passCardId);
            bundle.putString("order_no", orderNo);
            bundle.putString("pay_phone", mobile);
            bundle.putString("pay_cc", cc);
            bundle.putInt("charge_from", chargeFrom);
            bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
            bundle.putInt("pay_use_yuu_pts", yuuPts);
            startActivityIfExists(DbsWebViewActivity.class, bundle);
        }
    }

    @Override
    public void onDbsRetry() {
        // The base URL comes from the "ebike.outside" system property, with a built-in default,
        // and the page path is appended.
        String AIP_DBS_PAY_URL = System.getProperty("ebike.outside", "https://appgw.example") + "/pay/stripePage?";
        openWebPage(AIP_DBS_PAY_URL, PayWebviewActivity.class);
    }

    private void openWebPage(String pageUrl, Class dstActivity) {
        // A zero amount (which includes any non-positive input, after roundPayAmount) shows the
        // top-up prompt instead of opening the page.
        if (getPayAmount2() <= 0.00) {
            showToast(getString(R.string.common_text_totopupamount));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_view_url", pageUrl);
        bundle.putInt("charge_type", payType);
        bundle.putDouble("charge_amount", getPayAmount2());
        bundle.putDouble("pay_cdb_free", cdbFreeDeposit);
        bundle.putString("charge_additional", buildAdditionalInfo());
        bundle.putInt("charge_coupon_id", chargeCouponID);
        bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundle.putInt("pay_use_yuu_pts", yuuPts);
        Navigator.startChargeActivity(hostActivity, dstActivity, bundle);
    }

    private void openWebView(String redirectUrl, Class dstActivity, double actualAmount) {
        Bundle bundle = new Bundle();
        bundle.putString("web_view_url", redirectUrl);
        bundle.putInt("charge_type", payType);
        // Uses the server's actual amount. Unlike openWebPage, it sends no "pay_cdb_free" and
        // passes the ride and contact extras.
        bundle.putDouble("charge_amount", actualAmount);

        bundle.putString("charge_additional", buildAdditionalInfo());
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putLong("charge_coupon_id", chargeCouponID);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("pay_phone", mobile);
        bundle.putString("pay_cc", cc);
        bundle.putString("order_no", orderNo);
        bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundle.putInt("pay_use_yuu_pts", yuuPts);
        Navigator.startPayActivity(hostActivity, dstActivity, bundle);
    }
}
