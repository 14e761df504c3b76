/*
 * Screen where the user enters an SMS code to bind a phone number and then signs in. Intent extras
 * fill the phone, area code, token, email and login type fields. A completed code entry goes to
 * submitVerifyCode, which picks a presenter call or the SmsVM bind by loginType. Results come back
 * through the SmsLoginView callbacks or the view model observers into onLoginSuccess, then
 * onUserInfoLoaded, which stores the data and opens HostActivity. A main-looper Handler drives the
 * shared countdown field for the resend button and a delayed user-info retry. Resend requests all
 * end in presenter.sendSmsCode with one of three kinds of extra proof.
 */
package com.ralredex.ebike.mvp.smslogin;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import ac.UserSession;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.bean.data.parms.EmailBindParam;
import com.ralredex.ebike.bean.data.parms.SmsTTParam;
import com.ralredex.ebike.customview.DebouncedClickListener;
import com.ralredex.ebike.customview.SplitEditText;
import com.ralredex.ebike.databinding.ActivityFacebookBindAppBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ResultMapper;
import com.ralredex.ebike.mvvm.ui.logoff.LoginNavigator;
import com.ralredex.ebike.mvvm.ui.logoff.LoginVerifyOneActivity;
import com.ralredex.ebike.mvvm.ui.sms.SmsVM;
import com.ralredex.ebike.mvvm.ui.sms.SmsTypeMapper;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import fd.BindPhonePresenter;
import fd.CaptchaListener;
import fd.CaptchaVerifier;
import fd.SmsCallback;
import fd.SmsCodeManager;
import fd.SmsLoginView;

import utils.NetworkUtils;
import fe.SmsRetriever;

import lf.LoadingUtils;

import tb.UserDataStore;

public class BindPhoneLoginActivity extends MvpVbActivity<BindPhonePresenter, ActivityFacebookBindAppBinding>
        implements SmsLoginView {

    /**
     * Stays -1 until readIntentExtras sets it; submitVerifyCode acts only on 0, 4 or 5, so any
     * other value makes a completed code entry do nothing.
     */
    public int loginType = -1;
    public String phoneNumber;
    public String areaCode;
    /**
     * Seconds left before resend is allowed; read and written by the handler ticks, both countdown
     * starters and resetSendButton.
     */
    public int countdown = 60;
    /**
     * Request code passed to LoginNavigator.openCaptcha and matched again in onActivityResult to
     * pick out that result.
     */
    public final int ttRequestCode = 0x00000DE;
    public String email;
    public String emailCode;
    /**
     * Sent with the code for loginType 0 and 4; the email path (5) uses the authorization and
     * login token getters instead.
     */
    public String accessToken;

    // what 1: one countdown tick of the resend button, what 2: retry loading the user info
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick decrements once and re-posts itself after 1000 ms; starting from 60
                // the label reads 59, 58 and so on, and the 60th tick (about a minute in) reaches
                // 0 and re-enables the button. Removing before posting keeps at most one pending
                // tick.
                case 1:
                    countdown--;
                    if (countdown <= 0) {
                        handler.removeMessages(1);
                        binding.tvResend.setClickable(true);
                        binding.tvResend.setEnabled(true);
                        binding.tvResend.setText(getString(R.string.common_text_yzmd));
                        binding.tvResend.setTextColor(ContextCompat.getColor(context, R.color.col_20D169));
                        // Restored so the next countdown shows the full 60; the no-code link
                        // appears only on this natural expiry, not in resetSendButton.
                        countdown = 60;
                        binding.tvNoCode.setVisibility(View.VISIBLE);
                    } else {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1,1000);
                        binding.tvResend.setText(String.format(getString(R.string.common_text_yzm),String.valueOf(countdown)));
                        binding.tvResend.setTextColor(ContextCompat.getColor(context, R.color.col_999999));
                    }
                    break;
                case 2:
                    // A delayed retry can fire after the presenter detached, so it is dropped
                    // then.
                    if(presenter!=null && presenter.isViewAttached()){
                        presenter.getUserInfo(UserSession.getInstance().getToken());
                    }
                    break;
            }
        }
    };
    public CaptchaVerifier verifyHelper;
    public SmsVM viewModel;

    @Override
    public void initData() {
        // The verifier must exist before startVerification can run, and the extras must be read
        // before any send or submit because those check phoneNumber and areaCode. The resend
        // button starts disabled with the countdown running as soon as the screen opens.
        verifyHelper = new CaptchaVerifier();
        SmsCodeManager.getInstance().init(context);
        setupUnderlinedText();
        readIntentExtras();
        startCountdown();
        openInputMethod(binding.etCode);
    }

    @Override
    public void initViews() {

    }

    public final void setupUnderlinedText() {
        binding.tvNoCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvNoCode.getPaint().setAntiAlias(true);
    }

    public final void readIntentExtras() {
        Bundle bundle = getIntent().getBundleExtra("action_bundle_data");
        // Without the bundle every field stays null or -1 and the sent tip is not set; sendOtp and
        // submitVerifyCode then do nothing, since TextUtils.isEmpty(null) is true.
        if (bundle == null) {
            return;
        }
        phoneNumber = bundle.getString("sms_login_num", "");
        areaCode = bundle.getString("sms_login_area", "");
        accessToken = bundle.getString("access_token","");
        loginType = bundle.getInt("login_type", -1);
        email  = bundle.getString("sms_login_email","");
        emailCode = bundle.getString("sms_login_email_code","");
        // For example, areaCode "44" and phoneNumber "7000000000" give "+44 7000000000" inside the
        // sent-code message.
        binding.tvSentTip.setText(String.format(getString(R.string.common_text_yzmyfs),"+"+areaCode+" "+phoneNumber));

    }

    /**
     * Disables the button and shows the current count at once; the first tick follows one second
     * later.
     */
    public final void startCountdown() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
        binding.tvResend.setText(String.format(getString(R.string.common_text_yzm),String.valueOf(countdown)));
        binding.tvResend.setClickable(false);
        binding.tvResend.setEnabled(false);
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.col_999999));
    }

    /**
     * Same steps as startCountdown, exposed through SmsLoginView; it does not reset countdown, so
     * it continues from the current value, which is 60 after resetSendButton or a finished
     * countdown.
     */
    @Override
    public void resendCountdown() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
        binding.tvResend.setText(String.format(getString(R.string.common_text_yzm),String.valueOf(countdown)));
        binding.tvResend.setClickable(false);
        binding.tvResend.setEnabled(false);
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.col_999999));
    }

    @Override
    public void resetSendButton() {
        if(presenter!=null && presenter.isViewAttached()){
            handler.removeMessages(1);
            binding.tvResend.setClickable(true);
            binding.tvResend.setEnabled(true);
            binding.tvResend.setText(getString(R.string.common_text_yzmd));
            binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.col_20D169));
            countdown = 60;
        }
    }

    @Override
    public void clearCodeInput() {
        binding.etCode.setText("");
    }

    @Override
    public void startVerification() {
        if(verifyHelper != null)
            verifyHelper.verify(context, new CaptchaListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onSuccess(String randStr) {
                verifyWithCode(randStr);
            }

            @Override
            public void onFailed(String error) {
                resetSendButton();
            }
        });
    }

    @Override
    public void openCaptchaVerify() {
        LoginNavigator.openCaptcha(this, ttRequestCode);
    }

    @Override
    public void scheduleKeepAlive() {
        if (presenter != null && presenter.isViewAttached() && handler != null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1000 * 5);
        }
    }

    @Override
    public void hideKeyboard() {
        SmsRetriever.start(context);
    }

    @Override
    public void onLoginSuccess(UserToken token) {
        LoadingUtils.setLoading(this,true);
        UserSession.getInstance().saveToken(token);
        if (LoginNavigator.needsVerify(token)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_nick_name", LoginNavigator.getNickName(token));
            bundle.putLong("last_login_time_stamp", LoginNavigator.getLastLoginTime(token));
            LoginNavigator.launch(context, LoginVerifyOneActivity.class, bundle);
        } else {
            presenter.getUserInfo(token.getToken());
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void hideProgress() {
        LoadingUtils.setLoading(this,false);
    }

    @Override
    public void onUserInfoLoaded(ResultDataVo<UserInfoDeposit> resultDataVo) {
        if(handler!=null)
            handler.removeMessages(2);
        UserDataStore.save(ResultMapper.map(resultDataVo));
        LoginNavigator.launch(context, HostActivity.class,null);
        UserDataStore.notifyChanged();
        finish();
    }

    @Override
    public void onDestroy() {
        if(presenter!=null)
            presenter.detachView();
        super.onDestroy();
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        SmsCodeManager.getInstance().release();
        if(verifyHelper!=null) {
            verifyHelper.destroy();
            verifyHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeInputMethod();
    }


    @Override
    @Nullable
    public BindPhonePresenter createPresenter() {
        observeViewModel();
        return new BindPhonePresenter(this);
    }

    @Override
    public ActivityFacebookBindAppBinding inflateBinding(LayoutInflater inflater) {
        return ActivityFacebookBindAppBinding.inflate(inflater);
    }

    @Override
    public void bindListeners() {
        binding.titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod();
                finish();
            }
        });
        // The 2000 ms debounce drops fast repeat taps; sendOtp also disables the button before its
        // async work.
        binding.tvResend.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onSingleClick() {
                sendOtp();
            }
        });
        // Fires once SplitEditText reports every code cell filled, so no submit button is needed.
        binding.etCode.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputCompleted(@NonNull String content) {
                submitVerifyCode(content);
            }
        });

        binding.tvNoCode.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onSingleClick() {
                openCustomerService(true);

            }
        });
    }

    /**
     * Fetches an "otp" token first; on success it is passed as the fourth sendSmsCode argument,
     * and on failure the send still goes ahead with an empty token. The button stays disabled
     * here; resetSendButton or resendCountdown decide its next state. Missing phone or area code
     * makes this a no-op.
     */
    private void sendOtp() {
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            binding.tvResend.setClickable(false);
            binding.tvResend.setEnabled(false);
            showLoading("");
            SmsCodeManager.getInstance().fetchToken(context, "otp",new SmsCallback() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    if(presenter!=null && presenter.isViewAttached()) {
                        hideLoading();

                        presenter.sendSmsCode(
                                areaCode,
                                phoneNumber,
                                SmsTypeMapper.toSmsType(loginType),
                                "",
                                "",
                                null
                        );
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if(presenter!=null && presenter.isViewAttached()) {
                        hideLoading();
                        presenter.sendSmsCode(
                                areaCode,
                                phoneNumber,
                                SmsTypeMapper.toSmsType(loginType),
                                data,
                                "",
                                null
                        );
                    }
                }
            });
        }
    }

    /**
     * The three send paths differ only in which of the last three sendSmsCode arguments is filled:
     * the otp token, this captcha code, or a SmsTTParam.
     */
    private void verifyWithCode(String code) {
        if (presenter != null && presenter.isViewAttached() && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            binding.tvResend.setClickable(false);
            binding.tvResend.setEnabled(false);
            presenter.sendSmsCode(
                    areaCode,
                    phoneNumber,
                    SmsTypeMapper.toSmsType(loginType),
                    "",
                    code,
                    null
            );
        }
    }

    /**
     * Carries the ticket and randstr copied in onActivityResult.
     */
    private void verifyWithCaptcha(SmsTTParam smsTTParam) {
        if (presenter != null &&presenter.isViewAttached() && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            binding.tvResend.setClickable(false);
            binding.tvResend.setEnabled(false);
            presenter.sendSmsCode(
                    areaCode,
                    phoneNumber,
                    SmsTypeMapper.toSmsType(loginType),
                    "",
                    "",
                    smsTTParam
            );
        }
    }

    /**
     * Types 0 and 4 go through the presenter with the access token. Type 5 goes through the view
     * model with an EmailBindParam that carries both the email pair and the phone pair, the
     * entered code, a network-validity flag and the two tokens from the base class. Empty phone,
     * area code or code does nothing.
     */
    public final void submitVerifyCode(String code) {
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(areaCode)) {
            if(loginType == 0){
                presenter.facebookBindPhone(accessToken,areaCode,phoneNumber,code);
            }else if(loginType == 4){
                presenter.thirdPartyBindPhone(accessToken,areaCode,phoneNumber,code);
            }else if (loginType == 5){
                if(null != viewModel){
                    EmailBindParam emailBindParam = new EmailBindParam();
                    emailBindParam.setEmail(email);
                    emailBindParam.setEmailCode(emailCode);
                    emailBindParam.setMobile(phoneNumber);
                    emailBindParam.setCc(areaCode);
                    emailBindParam.setCode(code);
                    emailBindParam.setNetValid(NetworkUtils.isNetworkValid(context));
                    emailBindParam.setAuthorization(getAuthorization());
                    emailBindParam.setLoginToken(getLoginToken());
                    viewModel.bindEmailPhone(emailBindParam);
                }
            }
        }
    }


    private void observeViewModel() {
        // ViewModelProvider keyed to this activity returns the same SmsVM across configuration
        // changes, and observers bound to this lifecycle stop delivering after destroy.
        viewModel = new ViewModelProvider(this).get(SmsVM.class);

        viewModel.getLoadingState().observe(this, this::onLoadingChanged);

        viewModel.getShowPb().observe(this, this::showLoading);

        viewModel.getHidePb().observe(this, hide -> {
            if (hide) {
                hideLoading();
            }
        });

        viewModel.getToastMsg().observe(this, this::showToast);

        // Login results from the view model path share onLoginSuccess with the presenter path, so
        // both lead to the same verify or user-info branch.
        viewModel.getLoginResult().observe(this, this::onLoginSuccess);

        viewModel.getLoginFinished().observe(this, res -> {
            if(res){
                hideProgress();
            }
        });

        // Server errors are passed on as code and message to the base class handler.
        viewModel.getErrorResult().observe(this, resultVo -> handleResultError(resultVo.getCode(), resultVo.getMsg()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with data and tt_ret 0 triggers a send; a missing extra reads as -1 and,
        // like any other outcome, leaves the button state unchanged.
        if (requestCode == ttRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                int ret = data.getIntExtra("tt_ret", -1);

                if (ret == 0) {
                    SmsTTParam param = new SmsTTParam();
                    param.setTicket(data.getStringExtra("tt_ticket"));
                    param.setRandstr(data.getStringExtra("tt_randstr"));
                    verifyWithCaptcha(param);
                }
            }
        }
    }

}
