/*
 * Runs a card payment screen: readIntentExtras loads the order details from the launching intent
 * into the public fields, and a shared text watcher enables the pay button once all four card
 * fields are filled. submitCardPayment parses the form and hands it, with wxPayViewModel, to
 * CheckoutConfig; the view model answers through LiveData, and a token emission leads to
 * submitTokenPayment building a CheckoutPayParam for the presenter. The presenter reports back
 * through the CheckoutView callbacks, which open a web view, a result screen or a pay result URL.
 * wxPayViewModel is assigned in observeViewModel, which createPresenter calls, so a card
 * submission depends on that having run.
 */
package com.ralredex.ebike.mvp.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutExchangeTokenInfo;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.pay.BasePayParam;
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;
import com.ralredex.ebike.customview.ExpTimeEditText;
import com.ralredex.ebike.customview.NumEditText2;
import com.ralredex.ebike.databinding.ActivityCheckoutPayBinding;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.pay.FomoWxPayVM;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.Navigator;
import app.common.ShareEventHelper;

import java.util.List;

import checkout.CardErrorCodes;
import checkout.CheckoutPresenter;
import checkout.CheckoutView;

import app.clicks.ThrottledClickListener;

import app.dialog.CommonDialog2;

import app.util5.AppHelper;
import app.util5.CheckoutConfig;
import app.util5.DateUtils;
import app.util5.EventBusHelper;
import app.util5.Logger;
import app.util5.StatusBarUtils;

public class CheckoutPayActivity
        extends MvpVbActivity<CheckoutPresenter, ActivityCheckoutPayBinding>
        implements CheckoutView {

    /**
     * Order fields are filled by readIntentExtras and copied into the bundles of the web view and
     * result screens and into the payment param; if no bundle arrived they keep Java defaults, 0,
     * false or null.
     */
    public double chargeAmount;
    public double payCdbFree;
    public int chargeType;
    public String chargeAdditional;
    public long chargeCouponId;
    public int passCardId;
    public int chargeFrom;
    public String payPhone;
    public String payCc;
    public boolean autoRenewPass;
    public int payUseYuuPts;
    public int rideCardDuration;
    public String orderNo;
    /**
     * Set in observeViewModel and passed to CheckoutConfig on every card submission; it stays null
     * until createPresenter has run.
     */
    public FomoWxPayVM wxPayViewModel;
    /**
     * Only read in showPaySuccess, when chargeType is 9 or 10, and forwarded to the web view
     * screen.
     */
    public String evCarPayResultUrl;

    @Override
    public void onDestroy() {
        // createPresenter is declared nullable, so the presenter may be absent here.
        if (null != presenter) {
            presenter.clear();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The title's left button and the system back press both open the same cancel confirmation
        // instead of closing the page directly.
        binding.titleCreditCoCard.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

        // Submission goes through onThrottledClick rather than a plain onClick; the button is
        // enabled or disabled by PayFormWatcher.
        binding.btnCommitCoCard.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                submitCardPayment();
            }
        });

        // One watcher instance serves all four fields, and each edit rechecks the whole form, so
        // the button state does not depend on which field changed.
        PayFormWatcher payFormWatcher = new PayFormWatcher();
        binding.cardNameCoCard.addTextChangedListener(payFormWatcher);
        binding.cardNumCoCard.addTextChangedListener(payFormWatcher);
        binding.cardExpDateCoCard.addTextChangedListener(payFormWatcher);
        binding.cardCvcCoCard.addTextChangedListener(payFormWatcher);

        binding.cardNumCoCard.setmOnCheckBankListener(new NumEditText2.BankCheckListener() {
            @Override
            public void onBankMatched(String name) {
                Logger.logTagged("request_credit", "信用卡名称---------name:" + name);
                onCardNameInput(name);
            }

            @Override
            public void onDefaultBank() {

            }

            @Override
            public void onInputTooShort() {

            }

            @Override
            public void onInputComplete() {
                // When the number is complete, focus jumps to the expiry field and the cursor goes
                // to the end of any text already there, so further typing appends.
                binding.cardNumCoCard.clearFocus();
                binding.cardExpDateCoCard.requestFocus();
                binding.cardExpDateCoCard.setSelection(binding.cardExpDateCoCard.getText().toString().length());
            }
        });
        binding.cardExpDateCoCard.setmOnInputCompleteListener(new ExpTimeEditText.OnInputCompleteListener() {
            @Override
            public void onInputComplete() {
                // Same hand-off from a complete expiry to the CVC field.
                binding.cardExpDateCoCard.clearFocus();
                binding.cardCvcCoCard.requestFocus();
                binding.cardCvcCoCard.setSelection(binding.cardCvcCoCard.getText().toString().length());
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onPageReady() {
        readIntentExtras();
        observeShareFinish();
    }

    @Override
    public void onNoOp() {
        // The callback is created enabled and tied to this activity's lifecycle, so every back
        // press shows the cancel dialog until the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showCancelDialog();
            }
        });
    }

    @Nullable
    @Override
    public CheckoutPresenter createPresenter() {
        // The view model and its observers are set up here, before the presenter exists, so later
        // results from the view model have somewhere to go.
        observeViewModel();
        return new CheckoutPresenter(this);
    }

    @Override
    public ActivityCheckoutPayBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityCheckoutPayBinding.inflate(inflater);
    }

    @Override
    public void initOptionalView() {
        StatusBarUtils.applyLightStatusBar(hostActivity);
    }

    @Override
    public void showError(String error) {
        // After the toast, the shared finish flag is set to true; the observer from
        // observeShareFinish then finishes this activity, as it would any other screen observing
        // the same flag.
        showToast(error);
        AppViewModelManager.INSTANCE.getProvider(hostActivity)
                .get(ShareViewModel.class)
                .getFinishPayPage()
                .setValue(true);
    }

    @Override
    public void hideLoading() {
        // Ending the loading state here opens the failed result screen with an empty toast
        // message.
        openChargeFailedResult("");
    }

    @Override
    public void showActionRequired(CheckoutPayResultInfo payResult) {
        // With a null result or an empty redirect link nothing happens and the user stays on the
        // form.
        if (payResult == null) {
            return;
        }

        String redirectLink = payResult.getRedirectLink();
        if (!TextUtils.isEmpty(redirectLink)) {
            openWebView(redirectLink, CheckoutWebviewActivity.class, payResult.getActualAmount());
        }
    }

    /**
     * charge_amount is the actualAmount argument, not the stored chargeAmount, so the next screen
     * sees the amount reported by the payment result.
     */
    public final void openWebView(String url, Class<?> target, double actualAmount) {
        Bundle bundle = new Bundle();
        bundle.putString("web_view_url", url);
        bundle.putInt("charge_type", chargeType);
        bundle.putDouble("charge_amount", actualAmount);
        bundle.putString("charge_additional", chargeAdditional);
        bundle.putLong("charge_coupon_id", chargeCouponId);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("pay_cc", payCc);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("order_no", orderNo);
        bundle.putString("ev_car_pay_result_url", evCarPayResultUrl);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        Navigator.startPayActivity(hostActivity, target, bundle);
    }

    @Override
    public void showPaySuccess(CheckoutPayResultInfo payResult) {
        // The event is posted before any navigation, on both branches.
        EventBusHelper.postEventWithValue(3000L);
        // Types 9 and 10 mark success in ShareEventHelper and open evCarPayResultUrl; every other
        // type goes to ChargeResultActivity, using the result's actual amount when a result exists
        // and the intent's amount otherwise.
        if (chargeType == 9 || chargeType == 10) {
            ShareEventHelper.setPaySuccess(this, true);
            PayHelper.openPayResultUrl(this, evCarPayResultUrl);
        } else {
            if (payResult != null) {
                openChargeResult(payResult.getActualAmount());
            } else {
                openChargeSuccessResult();
            }
        }
    }

    public void setPayButtonEnabled(boolean isEnable) {
        binding.btnCommitCoCard.setEnabled(isEnable);
    }

    public final void onCardNameInput(String name) {
    }

    /**
     * Unlike openChargeResult, this uses the intent's chargeAmount and also passes pay_cdb_free;
     * finishing afterwards keeps back navigation from returning to the form.
     */
    private void openChargeSuccessResult() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", true);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", payCdbFree);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("pay_cc", payCc);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("order_no", orderNo);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);
        finish();
    }

    /**
     * Used when the payment result is known, so the amount shown is the server's actual amount;
     * pay_cdb_free is not sent on this path.
     */
    public final void openChargeResult(double actualAmount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", true);
        bundle.putDouble("charge_amount", actualAmount);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("pay_cc", payCc);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("order_no", orderNo);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);
        finish();
    }

    /**
     * The failure bundle sets charge_result to false and carries fewer keys: no pay_cc, pay_phone,
     * order_no or ride_card_duration.
     */
    private void openChargeFailedResult(String msg) {
        showToast(msg);
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", false);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", payCdbFree);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);
        finish();
    }

    public class PayFormWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // The expiry must be exactly five characters, the MM/YY shape that submitCardPayment
            // splits on the slash; the other fields need only be non-empty.
            if (binding.cardNameCoCard.length() > 0
                    && binding.cardNumCoCard.length() > 0
                    && binding.cardExpDateCoCard.length() == 5
                    && binding.cardCvcCoCard.length() > 0) {
                setPayButtonEnabled(true);
            } else {
                setPayButtonEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Built on the first call of showCancelDialog and reused after that.
     */
    public CommonDialog2 confirmDialog;

    public final void showCancelDialog() {
        if (confirmDialog == null) {
            // Confirming closes the payment page; onCancel does nothing, so the form stays as it
            // was.
            confirmDialog = new CommonDialog2()
                    .init(hostActivity, new CommonDialog2.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .setCancelable(false)
                    .setTitleText("")
                    .setMsgText(getString(R.string.common_text_areyousurecanclepay))
                    .setConfirmText(getString(R.string.common_text_continue))
                    .setCancelText(getString(R.string.common_btn_cancel))
                    .show();
        } else {
            confirmDialog.show();
        }
    }

    public final void readIntentExtras() {
        // All values come from a nested bundle under action_bundle_data; without it, every field
        // keeps its current value.
        Bundle bundle = getIntent().getBundleExtra("action_bundle_data");
        if (bundle == null) {
            return;
        }
        chargeType = bundle.getInt("charge_type", 0);
        chargeAmount = bundle.getDouble("charge_amount", 0);
        payCdbFree = bundle.getDouble("pay_cdb_free", 0);
        // chargeAdditional has no fallback, so it is null when the key is missing, while the other
        // strings fall back to empty.
        chargeAdditional = bundle.getString("charge_additional");
        chargeCouponId = bundle.getLong("charge_coupon_id", 0);
        rideCardDuration = bundle.getInt("ride_card_duration", 0);
        passCardId = bundle.getInt("pass_card_id", 0);
        chargeFrom = bundle.getInt("charge_from", 0);
        payPhone = bundle.getString("pay_phone", "");
        payCc = bundle.getString("pay_cc", "");
        orderNo = bundle.getString("order_no", "");
        autoRenewPass = bundle.getBoolean("auto_renew_pass", false);
        evCarPayResultUrl = bundle.getString("ev_car_pay_result_url", "");
        payUseYuuPts = bundle.getInt("pay_use_yuu_pts", 0);
    }

    public final void showCardErrors(List<String> codes) {
        // A null or empty list gives the generic message, formatted with an empty string.
        if (codes == null || codes.isEmpty()) {
            showToast2(String.format(getString(R.string.common_text_checkouttipw), ""));
            return;
        }
        // Checks run in a fixed priority, card number, then expiry, then CVV, and only the first
        // match is shown; codes holding both expired and CVV errors show only the expired message.
        if (codes.contains(CardErrorCodes.CARD_NUMBER_INVALID)) {
            showToast2(getString(R.string.common_text_card_number_invalid));
            return;
        }
        if (codes.contains(CardErrorCodes.CARD_EXPIRED)) {
            showToast2(getString(R.string.common_text_card_expired));
            return;
        }
        if (codes.contains(CardErrorCodes.CVV_INVALID)) {
            showToast2(getString(R.string.common_text_cvv_invalid));
            return;
        }

        // Codes that match none of the three checks fall back to the generic message.
        showToast2(String.format(getString(R.string.common_text_checkouttipw), ""));
    }

    public final void submitCardPayment() {
        // Without a network nothing is read or sent, and only a toast is shown.
        if (!AppHelper.isNetworkAvailable(CheckoutPayActivity.this)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return;
        }

        String cn = binding.cardNameCoCard.getText().toString();
        String cvc = binding.cardCvcCoCard.getText().toString();
        // Spaces in the card number field are removed before the number is sent.
        String cno = binding.cardNumCoCard.getText().toString().replace(" ", "");
        String exp = binding.cardExpDateCoCard.getText().toString();
        int year = 0;
        int month = 0;
        // If the expiry is not five characters or does not split into exactly two parts, month and
        // year stay 0 and are sent as such.
        if (!exp.isEmpty() && exp.length() == 5) {
            // two-digit expiry year is placed in the current century
            int c = DateUtils.getCurrentYear() - DateUtils.getCurrentYear() % 100;
            String[] split = exp.split("/");
            if (split.length == 2) {
                // Integer.valueOf throws NumberFormatException if either part is not a whole
                // number, for example "1a/23".
                month = Integer.valueOf(split[0]);
                year = Integer.valueOf(split[1]) + c;
            }
        }
        Logger.logTagged("request_credit", "年：" + year);
        Logger.logTagged("request_credit", "月：" + month);
        // The outcome comes back through wxPayViewModel's LiveData: a token reaches
        // submitTokenPayment, card error codes reach showCardErrors, and other failures show
        // toasts or messages.
        CheckoutConfig.Companion.submitCardPayment(this, wxPayViewModel, true, cn, cno, month, year, cvc);
    }

    /**
     * Combines the token and card BIN from the view model with the order fields from the intent,
     * then hands the param to the presenter, whose answer arrives through the CheckoutView
     * callbacks.
     */
    public void submitTokenPayment(CheckoutExchangeTokenInfo tokenInfo) {
        Logger.logTagged("request_credit", "onTokenGenerated");
        CheckoutPayParam param = new CheckoutPayParam();
        param.setType(chargeType);
        // The amount sent is the intent's chargeAmount, not an amount taken from the token.
        param.setAmount(chargeAmount);
        param.setCardBin(tokenInfo.getBin());
        param.setToken(tokenInfo.getToken());
        param.setAdditional(chargeAdditional);
        param.setCouponId(chargeCouponId);

        BasePayParam.Other other = new BasePayParam.Other();
        other.setCc(payCc);
        other.setMobile(payPhone);
        param.setOther(other);
        param.setPassAutoRenew(autoRenewPass);
        param.setYuuPoints(payUseYuuPts);
        presenter.submitPayment(param);
    }

    private void observeShareFinish() {
        // The flag comes from the provider that AppViewModelManager returns for hostActivity, so
        // other screens using that provider can close this one.
        AppViewModelManager.INSTANCE.getProvider(hostActivity)
                .get(ShareViewModel.class)
                .getFinishPayPage()
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isFinish) {
                        // Null and false values are ignored, and only true finishes the page.
                        if (isFinish != null && isFinish) {
                            finish();
                        }
                    }
                });
    }

    public final void observeViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes along with its LiveData.
        wxPayViewModel = new ViewModelProvider(this).get(FomoWxPayVM.class);
        wxPayViewModel.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception exception) {
                showToast(exception.toString());
            }
        });
        wxPayViewModel.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showDialog(msg);
            }
        });
        wxPayViewModel.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hide) {
                if (hide) {
                    hideProgress();
                }
            }
        });

        wxPayViewModel.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo errorResponse) {
                if (errorResponse == null) {
                    return;
                }
                // Code 3 errors go to showMessage instead of a toast, and every other code is
                // shown as a toast.
                if (errorResponse.getCode() == 3) {
                    showMessage(errorResponse.getMsg());
                    return;
                }
                showToast(errorResponse.getMsg());
            }
        });
        wxPayViewModel.getCheckoutTokenInfo().observe(this, new Observer<CheckoutExchangeTokenInfo>() {
            @Override
            public void onChanged(CheckoutExchangeTokenInfo checkoutExchangeTokenInfo) {
                // Each token emission starts a new presenter submission.
                submitTokenPayment(checkoutExchangeTokenInfo);
            }
        });
        wxPayViewModel.getCheckoutErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showToast(s);
            }
        });
        wxPayViewModel.getCheckoutErrorCodes().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> codes) {
                // Every error code list, including an empty one, ends in exactly one toast from
                // showCardErrors.
                showCardErrors(codes);
            }
        });
    }
}
